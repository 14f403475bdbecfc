/*
 * Robolectric test of the offline model list. It seeds the offline DAO with one "Cars" category
 * and four models. Three models belong to cars, two downloaded and one not; the fourth belongs to
 * animals. The test then opens the list through the `eventListPhotoOfflineFragment` id with that
 * category key. It expects only the two downloaded cars models, in insertion order. Tapping the
 * first must open select mode with its local file as "path".
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel
import data.repository.OfflineModeRepository
import databinding.ListModelOfflineBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A downloaded category opens its offline model list, as the category screen's offline row does; it shows the downloaded models, and a tap opens select mode. */
@RunWith(RobolectricTestRunner::class)
class ListModelOfflineFragmentTest {
    @Test
    fun downloadedCategoryShowsItsStoredModels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The DAO comes from the Koin container, which is running once the activity has been
        // built.
        val dao = GlobalContext.get().get<OfflineModeRepository>().dao
        // The inserts run on an IO thread and finish before any screen is opened, so the list's
        // first read already sees them.
        runBlocking(Dispatchers.IO) {
            dao.insert(listOf(OfflineCategory("category_cars_draw_sketch", "Cars", "c.png", true, "/x/c.png")))
            dao.insert(listOf(
                OfflineModel(keyCategory = "category_cars_draw_sketch", localImgPath = "/x/bus.png", remoteUrl = "bus.png", isDownloaded = true),
                OfflineModel(keyCategory = "category_cars_draw_sketch", localImgPath = "/x/race_car.png", remoteUrl = "race_car.png", isDownloaded = true),
                OfflineModel(keyCategory = "category_cars_draw_sketch", localImgPath = "", remoteUrl = "truck.png", isDownloaded = false),
                OfflineModel(keyCategory = "category_animals_draw_sketch", localImgPath = "/x/cat.png", remoteUrl = "cat.png", isDownloaded = true)))
        }
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // The id navigated to is not the list's own destination id. The assertion below checks
        // that it resolves to `listModelOfflineFragment` with these arguments.
        activity.navController.navigate(R.id.eventListPhotoOfflineFragment,
            bundleOf("keyCategory" to "category_cars_draw_sketch", "categoryTitle" to "Cars"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.listModelOfflineFragment, activity.navController.currentDestination!!.id)

        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListModelOfflineFragment
        // `binding` is cast to the generated `ListModelOfflineBinding` to reach its `rcvAiModel`
        // list.
        val list = (screen.binding as ListModelOfflineBinding).rcvAiModel
        val deadline = System.currentTimeMillis() + 60_000
        // Waits for exactly 2 rows. "truck.png" is not downloaded and "cat.png" belongs to another
        // category, so both must stay out.
        while (list.childCount != 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The order bus, then race_car, matches the order the rows were inserted in.
        assertEquals(listOf("/x/bus.png", "/x/race_car.png"), screen.adapter.currentList.map { it.localImgPath })

        // A tap on a stored model opens select mode with its local file
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.selectModeFragment, activity.navController.currentDestination!!.id)
        // "path" carries the model's `localImgPath`, not its `remoteUrl`.
        assertEquals("/x/bus.png", activity.navController.currentBackStackEntry!!.arguments!!.getString("path"))
    }
}
