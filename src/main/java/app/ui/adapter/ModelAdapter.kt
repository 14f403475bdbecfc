/*
 * Shows remote models as cards, with a lock badge that depends on IAP config and premium state,
 * and a favourite toggle. Image taps and favourite taps both go to ModelClickListener, with action
 * 0 to open and 1 to toggle.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.ads.MultiTypeHolder
import app.list.ItemDiffCallback
import app.ui2.AppPrefs
import app.ui2.AppConfigs
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

// -------------------- Adapter & Diff --------------------
class ModelAdapter(
    private val onItemModelClick: (ModelItem) -> Unit,
    private val onFavouriteModelClick: (ModelItem,View) -> Unit
) : ListAdapter<ModelItem, ModelItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback<ModelItem>(9)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModelItemViewHolder {
        val binding = MultiTypeHolder.inflateCard(
                LayoutInflater.from(parent.context),
                parent
        )
        return ModelItemViewHolder(binding, onItemModelClick,onFavouriteModelClick)
    }

    override fun onBindViewHolder(
        holder: ModelItemViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.binding.image.loadEndpointImage(item.thumbnail)
        holder.binding.image.setOnClickListener(ModelClickListener(holder, item, 0))
        // For a locked item, IAP off shows the ad icon; IAP on with a non-premium user shows the
        // premium tag. A premium user with IAP on sees neither, and unlocked items never show
        // either.
        holder.binding.imageAds.isVisible = item.isLocked && !AppConfigs.isIapEnabled()
        holder.binding.tagPremium.isVisible = item.isLocked && AppConfigs.isIapEnabled() && !AppPrefs.isPremium()
        val favState = item.isFavourite
        var favorite = holder.binding.buttonFavorite
        // The activated state is reset from the item on every bind, because ModelClickListener
        // flips the view directly and a recycled view could keep the previous item's state.
        favorite.isActivated = favState
        favorite.setOnClickListener(ModelClickListener(holder, item, 1))
    }

}
