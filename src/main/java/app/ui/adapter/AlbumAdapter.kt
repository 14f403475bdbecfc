/*
 * Feeds a list of device photo albums to an AdapterView. Each row shows the album's first photo as
 * its cover, along with the album name and photo count, and each item id equals its position.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import app.util.loadImageFromPath
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.AlbumDevicePhoto
import com.google.android.material.textview.MaterialTextView

class AlbumAdapter(val layoutInflater: LayoutInflater, val listAlbum: List<AlbumDevicePhoto>) :
    BaseAdapter() {
    override fun getCount(): Int = listAlbum.size

    override fun getItem(position: Int): Any = listAlbum[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call, so an album with no photos shows the layout's own
        // defaults and keeps no values from another album.
        val view = layoutInflater.inflate(R.layout.item_album, null, true)
        val album = listAlbum[position]
        if (album.listPhoto.isNotEmpty()) {
            val firstItem = album.listPhoto[0]
            view.findViewById<ImageView>(R.id.imgAlbumCover).loadImageFromPath(firstItem.path)
            view.findViewById<MaterialTextView>(R.id.tvAlbumName).text = album.name
            view.findViewById<MaterialTextView>(R.id.tvNumberPhoto).text = "${album.listPhoto.size}"
        }
        return view
    }
}
