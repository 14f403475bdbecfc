/*
 * Feeds three device photos in two folders into AlbumListViewModel, then waits for albums to be
 * published, idling the main looper as it goes. The first album is named by R.string.all_images
 * and holds every photo in input order. After it comes one album per folder, in the order each
 * folder first appears, each holding its photos in input order.
 */
package app.home

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device photo screen's albums: all images first, then one album per folder in first-seen order. */
@RunWith(RobolectricTestRunner::class)
class AlbumListViewModelTest {
    @Test
    fun photosAreGroupedIntoAlbumsAfterAllImages() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The second constructor argument is fetched from Koin's global container by its type.
        val viewModel = AlbumListViewModel(app, GlobalContext.get().get())
        val photos = listOf(
            DevicePhoto(1, "/p/1.jpg", "1.jpg", "Camera"),
            DevicePhoto(2, "/p/2.jpg", "2.jpg", "Shots"),
            DevicePhoto(3, "/p/3.jpg", "3.jpg", "Camera"),
        )
        // The photos are set before loadAlbums is called.
        viewModel.devicePhotos.value = photos

        viewModel.loadAlbums()
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to a minute, stopping as soon as albums has a value.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.albums.value != null) break
            Thread.sleep(20)
        }

        val albums = viewModel.albums.value!!
        assertEquals(listOf(app.getString(R.string.all_images), "Camera", "Shots"), albums.map { it.name })
        assertEquals(photos, albums[0].listPhoto)
        assertEquals(listOf(1L, 3L), albums[1].listPhoto.map { it.id })
    }
}
