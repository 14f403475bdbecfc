/*
 * Binds one model item to an item layout. The image is loaded only when item and its URL are both
 * set before initViews runs. The favourite button and the whole container each get a
 * DialogDismissClickListener, with modes 0 and 1 in that order.
 */
package app.ui.category

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.StyleAdapter
import app.base.BaseBindingFragment
import app.ui.binding.ItemModelBinding
import app.util.setEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

class ModelItemHolder : BaseBindingFragment<ItemModelBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemModelBinding {
        return ItemModelBinding.inflate(inflater, parent, false)
    }

    /**
     * Setting item after initViews does not reload the image; the listeners are attached whether
     * or not an item is present.
     */
    override fun initViews() {
        val imageModel = this.item
        if (imageModel != null) {
            val url = imageModel.getUrl()
            if (url != null) {
                val binding = this.binding!!
                binding.imageModel.setEndpointImage(url)
            }
        }
        val binding1 = this.binding!!
        binding1.favourite.setOnClickListener(DialogDismissClickListener(this, 0))
        val binding2 = this.binding!!
        binding2.container.setOnClickListener(DialogDismissClickListener(this, 1))
    }

    var item: ModelItem? = null
    var clickListener: StyleAdapter? = null
}
