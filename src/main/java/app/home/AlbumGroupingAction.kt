/*
 * Builds the album list from the photos already in devicePhotos. It posts an all-images entry
 * first, then one entry per distinct album value, to albums. If nothing is loaded yet, only an
 * empty all-images entry is posted.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto

fun AlbumGroupingAction(albumListViewModel: AlbumListViewModel) {
    val list = mutableListOf<AlbumDevicePhoto>()
    val photos = albumListViewModel.devicePhotos.value ?: emptyList()

    // Thêm “All Images”
    list.add(
        AlbumDevicePhoto(
            name = albumListViewModel.application.getString(R.string.all_images),
            listPhoto = photos
        )
    )

    // Nhóm theo album tự nhiên
    val grouped = photos.groupBy { it.album }
    // groupBy keeps first-seen order, so albums follow the order of their first photo in
    // devicePhotos.
    grouped.forEach { (albumName, albumPhotos) ->
        list.add(
            AlbumDevicePhoto(
                name = albumName,
                listPhoto = albumPhotos
            )
        )
    }

    albumListViewModel.albums.postValue(list)
}
