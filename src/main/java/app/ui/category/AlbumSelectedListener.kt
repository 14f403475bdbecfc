/*
 * Reacts to a choice in the album spinner by putting that album's name in the toolbar and handing
 * its photos to the fragment's photo adapter, so the grid follows the chosen album.
 */
package app.ui.category

import android.view.View
import android.widget.AdapterView
import app.ui.adapter.DevicePhotoAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.AlbumDevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListDevicePhotoFragment

internal class AlbumSelectedListener(
    private val fragment: ListDevicePhotoFragment,
    private val albums: List<AlbumDevicePhoto>,
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.binding!!.toolbar.setTitleToolbar(albums[position].name)
        fragment.adapter.submitList(albums[position].listPhoto)
    }

    /**
     * Nothing is reset here: the title and the photo list keep the last chosen album.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
