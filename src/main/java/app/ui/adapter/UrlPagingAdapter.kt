package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import paging.VideoPlayer
import paging.SearchTaskQueue
import paging.LoadStateSnapshot
import app.ads.MultiTypeHolder
import app.list.ItemDiffCallback
import app.search.ui.SearchCallback
import app.util.loadEndpointImage
import app.pool.ViewUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import observer.AdapterObserver
import java.util.concurrent.CopyOnWriteArrayList

class UrlPagingAdapter(
    private val itemClickListener: SearchCallback
) : RecyclerView.Adapter<ThumbnailViewHolder>() {

    /**
     * AdapterListUpdateCallback forwards list changes to this adapter's notify calls; Main and
     * Default are handed over as the two dispatchers.
     */
    private val differ: SearchTaskQueue = SearchTaskQueue(
        AdapterListUpdateCallback(this),
        Dispatchers.Main,
        Dispatchers.Default
    )

    /**
     * Going through super leaves hasCustomRestorationPolicy false, so PREVENT is the default until
     * a caller sets a policy.
     */
    init {
        // Direct super call to bypass the override
        super.setStateRestorationPolicy(StateRestorationPolicy.PREVENT)

        registerAdapterDataObserver(
            AdapterObserver(this, 3)
        )
        addLoadStateListener(VideoPlayer(this))
    }

    /**
     * Every call throws, so stable ids can never be turned on for this adapter.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        throw UnsupportedOperationException("Stable ids are unsupported on PagingDataAdapter.")
    }

    /**
     * The count comes from the presenter's paging data, not from a local list.
     */
    override fun getItemCount(): Int = differ.dispatcher.pagingData.size()

    /**
     * The listener is stored, then called at once with the current snapshot if one exists, so a
     * late subscriber still sees the present state. Before any snapshot it is only stored.
     */
    fun addLoadStateListener(listener: (LoadStateSnapshot) -> Unit) {
        val presenter = differ.dispatcher
        val listenerStore = presenter.state
        (listenerStore.first as CopyOnWriteArrayList<(LoadStateSnapshot) -> Unit>).add(listener)
        val value = (listenerStore.second as MutableStateFlow<*>).value as LoadStateSnapshot?
        if (value != null) {
            listener(value)
        }
    }

    /**
     * Becomes true only through a caller's setStateRestorationPolicy; the init call skips it.
     */
    var hasCustomRestorationPolicy = false

    override fun setStateRestorationPolicy(strategy: StateRestorationPolicy) {
        hasCustomRestorationPolicy = true
        super.setStateRestorationPolicy(strategy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = MultiTypeHolder.inflateCard(LayoutInflater.from(parent.context), parent)
        return ThumbnailViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val item = try {
            // isGettingItem is true only during get; finally resets it even if get throws.
            differ.isGettingItem = true
            differ.dispatcher.get(position)
        } finally {
            differ.isGettingItem = false
        }
        // A null item leaves the holder as it was; nothing is rebound.
        val url = item as String?
        if (url != null) {
            val binding = holder.binding

            (binding.tertiary as ShapeableImageView).loadEndpointImage(url)

            (binding.tertiary as ShapeableImageView).setOnClickListener(
                ClickListener(
                    6,
                    holder,
                    url
                )
            )
            ViewUtils.hideView(binding.quaternary as ImageView)
            ViewUtils.hideView(binding.secondary as ImageView)
            ViewUtils.hideView(binding.quinary as MaterialTextView)
        }
    }

    companion object {
        val diffCallback = ItemDiffCallback(15)
    }
}
