package app.ui.adapter

// Members moved unchanged out of UrlPagingAdapter.kt; this file stays out of the build. They are
// the paging library's own PagingDataAdapter internals (its differ, load-state listeners, stable-id
// and restoration-policy handling), which UrlPagingAdapter now takes from androidx.paging. The
// class is abstract: onCreateViewHolder and onBindViewHolder stay in UrlPagingAdapter.

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import paging.VideoPlayer
import paging.SearchTaskQueue
import paging.LoadStateSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import observer.AdapterObserver
import java.util.concurrent.CopyOnWriteArrayList

private abstract class UrlPagingAdapterLeftOut : RecyclerView.Adapter<ThumbnailViewHolder>() {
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
}
