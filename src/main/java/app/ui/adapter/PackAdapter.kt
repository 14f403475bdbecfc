/*
 * Shows packs as selectable rows. Each bind sets the title, the image and the activated state from
 * the item, then attaches a listener given the holder and the item.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import util.pool.AdInstance
import app.list.ItemDiffCallback
import app.ui.dispatch.ReferenceInvoker
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB

class PackAdapter(private val onItemCategoryClick: ReferenceInvoker
) : ListAdapter<PackModelOB, PackViewHolder>(DIFF_CALLBACK) {

    private companion object {
        private val DIFF_CALLBACK = ItemDiffCallback<PackModelOB>(7)
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            tvPackName.text = item.title
            // The activated state lets the row's drawables reflect isSelectedSafe. Setting it on
            // each bind clears it on recycled rows whose pack is not selected.
            root.isActivated = item.isSelectedSafe
            ivCategory.loadEndpointImage(item.imageCategoryUrlSafe)
        }
        holder.binding.root.setOnClickListener(
            ClickListener(1,holder,item)
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        return PackViewHolder(
            AdInstance.inflate(LayoutInflater.from(parent.context), parent, false), onItemCategoryClick
        )
    }
}
