package app.home

import android.app.Application
import androidx.lifecycle.N_2
import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto
import data.repository.AppRepository

class AlbumListViewModel(
    val application: Application,
    val appRepository: AppRepository,
) : ViewModel() {
    /**
     * Input read by AlbumGroupingAction; its grouped result is posted to albums.
     */
    val devicePhotos = N_2<List<DevicePhoto>>()
    val albums = N_2<List<AlbumDevicePhoto>>()
}
