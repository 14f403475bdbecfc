package app.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    /** A failed device photo load, for the screen to show. */
    val error = MutableLiveData<Throwable>()

    /** Reads the device's images into devicePhotos on the IO dispatcher; a failure goes to error. */
    fun loadDevicePhotos() {
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> error.postValue(e) }) {
            LoadDevicePhotos(this@AlbumListViewModel, null).invokeSuspend(Unit)
        }
    }

    /** Groups devicePhotos into albums, the all-images album first. */
    fun loadAlbums() {
        viewModelScope.launch(Dispatchers.IO) { AlbumGroupingAction(this@AlbumListViewModel) }
    }
}
