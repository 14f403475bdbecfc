package app.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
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
    val devicePhotos = MutableLiveData<List<DevicePhoto>>()
    val albums = MutableLiveData<List<AlbumDevicePhoto>>()
}
