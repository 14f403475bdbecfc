package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.HostMediaStore
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.SelectModeFragment
import data.repository.SketchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The category list's photo row (shown once a model is starred) opens the device photo list, which
 * lists the pictures of the host's media store; a tapped one goes on to select mode, then sketch.
 */
@RunWith(RobolectricTestRunner::class)
class ListDevicePhotoFragmentTest {
    private fun <T : Any> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        var value = read()
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            value = read()
        }
        return value
    }

    @Test
    fun tappedDevicePhotoGoesOnToSelectModeAndSketch() {
        HostMediaStore.install()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<SketchRepository>().toggleFavourite(ModelItem("androidDataUpdate/animals/cat.png", isFavourite = true)) }
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val rows = (host.childFragmentManager.primaryNavigationFragment as ListCategoryFragment).binding.rcvCategory
        waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.imageFavorite) != null } }!!
            .performClick()

        val photos = waitFor { host.childFragmentManager.primaryNavigationFragment as? ListDevicePhotoFragment }!!
        val list = photos.binding.rvStoreDownload
        waitFor { list.takeIf { it.childCount == HostMediaStore.pictures.size } }!!.getChildAt(0).performClick()
        val selectMode = waitFor { host.childFragmentManager.primaryNavigationFragment as? SelectModeFragment }!!
        assertEquals(HostMediaStore.pictures[0].path, activity.navController.currentBackStackEntry!!.arguments!!.getString("path"))

        // Select mode's first page is sketch
        selectMode.binding.btnContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.sketchFragment, activity.navController.currentDestination!!.id)
        // The sketch screen's picture may still be loading: closing the screen drops that load, so
        // it can't lay out this window once the next test has begun.
        controller.pause().stop().destroy()
    }
}
