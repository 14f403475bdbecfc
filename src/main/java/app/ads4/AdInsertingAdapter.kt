/*
 * Serves one of two lists to a RecyclerView, picked by which constructor ran. In mode 0 it wraps
 * another adapter from Options and inserts native ad rows of view type 900 among its items.
 * Counts, view types and binds translate each outer position to the wrapped adapter's position,
 * and the lifecycle callbacks pass through. In mode 1 it shows photo Uris loaded with Glide, each
 * row with a remove button. Every override branches on mode, so mode must match what delegate and
 * config hold.
 */
package app.ads4

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.ArrayList

import adlist.Options
import observer.ForwardingDataObserver
import app.ads.MultiTypeHolder
import app.ads.loadNativeAdWithRunnable
import app.pool.DeferredTask
import app.ui.picker.ConstraintViewHolder
import app.support.reportissue.ReportIssueClickHandler
import ads.config.AdConfigManager
import app.ads2.ActionClickListener
import databinding.InArrayAlignedSlotItemBinding

class AdInsertingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 after the Options constructor and 1 after the photo constructor. If it changes without
     * delegate and config being replaced, the casts in the overrides throw ClassCastException.
     */
    var mode: Int
    /**
     * The wrapped RecyclerView.Adapter in mode 0, or the photo ArrayList<Uri> in mode 1, kept by
     * reference so later list changes show at the next count or bind.
     */
    val delegate: Any
    /**
     * Options in mode 0, which give the ad layout, fragment, placement key and spacing; the
     * remove-click handler in mode 1.
     */
    val config: Any

    constructor(photos: ArrayList<Uri>, onRemoveClick: ReportIssueClickHandler) : super() {
        this.mode = 1
        this.delegate = photos
        this.config = onRemoveClick
    }

    /**
     * Registering the forwarding observer during construction relays the wrapped adapter's change
     * notifications from the start.
     */
    constructor(options: Options) : super() {
        this.mode = 0
        this.delegate = options.adapter
        (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).registerAdapterDataObserver(ForwardingDataObserver(this, 2))
        this.config = options
    }

    /**
     * Subtracts the ad rows that come before an outer position. At ad positions the result is
     * meaningless, so callers check the view type first.
     */
    fun toWrappedPosition(position: Int): Int {
        if (position == 0) return 0
        val k = config as Options
        val n = k.firstAdPosition
        // With no first ad position (-1), every (adInterval+1)th row is an ad: with adInterval 3,
        // position 4 gives 4 - 5/4 = 3. With first ad at n, there is one ad at n and then one
        // every adInterval rows: with n 2 and adInterval 4, position 7 gives 7 - 5/4 - 1 = 5.
        val w = if (n == -1) position - (position + 1) / (k.adInterval + 1) else if (position < n) position else if (position == n) 0 else position - (position - n) / k.adInterval - 1
        return w
    }

    /**
     * Returns the wrapped count plus the ads that fit. With n -1, adInterval 3 and 6 items, 6 +
     * 6/3 = 8, so an ad follows each full group of three, the last one included.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> {
                var k = (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).itemCount
                // An empty wrapped adapter gives no rows, not a lone ad.
                if (k == 0) 0 else {
                    val options = config as Options
                    val n = options.firstAdPosition
                    if (n == -1) {
                        k += k / options.adInterval
                    } else if (k >= n) {
                        k += ((k - n) / (options.adInterval - 1) + 1)
                    }
                    k
                }
            }
            else -> (delegate as ArrayList<Uri>).size
        }
    }

    override fun getItemId(position: Int): Long {
        return when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).getItemId(position)
            else -> super.getItemId(position)
        }
    }

    /**
     * This ad test must agree with getItemCount and toWrappedPosition; with n 2 and adInterval 4,
     * rows 2, 6 and 10 are ads.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                val options = config as Options
                val n = options.firstAdPosition
                val isAdPosition = if (n == -1) (position + 1) % (options.adInterval + 1) == 0 else {
                    position >= n && (position == n || (position - n) % options.adInterval == 0)
                }
                // A wrapped adapter that returns 900 itself would have its rows created and bound
                // as ads.
                if (isAdPosition) 900
                else (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).getItemViewType(toWrappedPosition(position))
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onAttachedToRecyclerView(recyclerView)
            else -> super.onAttachedToRecyclerView(recyclerView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // The view type is checked again, so holder is the NativeAdViewHolder built in
                // onCreateViewHolder.
                if (getItemViewType(position) == 900) {
                    val adHolder = holder as NativeAdViewHolder
                    val adLoader: View? = adHolder.adView
                    if (adLoader != null) {
                        val context = adHolder.itemView.context
                        if (AdConfigManager.getInstance(context).isAdsEnabled()) {
                            // Creates the shared AdManager on first use with this item's context;
                            // later rows reuse it.
                            AdManager.instance = AdManager.instance ?: AdManager(adHolder.itemView.context)
                            val adManager = AdManager.instance!!
                            val sharedService = adManager.multiTypeHolder as MultiTypeHolder
                            val printfAdUnitId = adHolder.placementKey

                            if (sharedService.isCachedFor(printfAdUnitId, null)) {
                                // ad is cached and ready to show
                                val nativeAdViewContainer = adHolder.adView
                                val callbackAdapter = adHolder.fragment
                                val adTagValue = printfAdUnitId ?: ""
                                if (printfAdUnitId != null) {
                                    sharedService.showNative(callbackAdapter, null, printfAdUnitId, nativeAdViewContainer, null, true)
                                } else if (printfAdUnitId != null) {
                                    sharedService.showNativeWithBackup(callbackAdapter, null, printfAdUnitId, nativeAdViewContainer, null, true, adTagValue, null, null, null, null, adTagValue, false)
                                }
                            } else {
                                // ad is not cached, load it and show it once loaded
                                val callbackAdapter = adHolder.fragment
                                val nativeAdViewContainer = adHolder.adView
                                // The placement key must be non-null here, or the !! throws
                                // NullPointerException.
                                val adUnitId = printfAdUnitId!!
                                val fragmentContext = callbackAdapter.context
                                // Without a fragment context nothing is loaded, yet the ad view is
                                // still made visible below.
                                if (fragmentContext != null) {
                                    sharedService.loadNativeAdWithRunnable(fragmentContext, adUnitId, null, DeferredTask(adManager, callbackAdapter, adUnitId, nativeAdViewContainer, 4))
                                }
                            }
                            // Holders are recycled, so visibility is set on every bind. A row
                            // hidden while ads were off shows again once they are on.
                            adLoader.visibility = View.VISIBLE
                        } else {
                            adLoader.visibility = View.GONE
                        }
                    }
                } else {
                    (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, toWrappedPosition(position))
                }
            }
            else -> {
                val photoHolder = holder as ConstraintViewHolder
                // In mode 1 there are no ad rows, so position indexes the list directly.
                val uri = (delegate as ArrayList<Uri>)[position]

                // Glide cancels any earlier request into the same ImageView, so a recycled row
                // does not end up with the old photo.
                Glide.with(photoHolder.binding.root.context)
                    .load(uri)
                    .centerCrop()
                    .into(photoHolder.binding.ivPhoto)

                // The position is fixed when the row is bound, so rows must be rebound after
                // entries move for clicks to reach the right one.
                photoHolder.binding.ivRemove.setOnClickListener(ActionClickListener(photoHolder.adapter, position, 3))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                if (viewType == 900) {
                    val layoutInflater = LayoutInflater.from(parent.context)
                    val k = config as Options
                    // attachToRoot is false because RecyclerView adds the item view itself; the
                    // layout root must be a ViewGroup for the cast.
                    val inflate = layoutInflater.inflate(k.adLayoutRes, parent, false) as ViewGroup
                    NativeAdViewHolder(k.fragment, k.placementKey, inflate)
                } else (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onCreateViewHolder(parent, viewType)
            }
            else -> {
                val binding = InArrayAlignedSlotItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ConstraintViewHolder(this, binding)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onDetachedFromRecyclerView(recyclerView)
            else -> super.onDetachedFromRecyclerView(recyclerView)
        }
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onFailedToRecycleView(holder)
            else -> super.onFailedToRecycleView(holder)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewAttachedToWindow(holder)
            else -> super.onViewAttachedToWindow(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewDetachedFromWindow(holder)
            else -> super.onViewDetachedFromWindow(holder)
        }
    }

    /**
     * In mode 0 every holder, ad rows included, goes to the wrapped adapter's callbacks, so those
     * callbacks must handle holders they did not create.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewRecycled(holder)
            else -> super.onViewRecycled(holder)
        }
    }

    /**
     * In mode 0 observers attach to this adapter and get the wrapped adapter's notifications
     * through the forwarding observer.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        when (mode) {
            0 -> super.registerAdapterDataObserver(observer)
            else -> super.registerAdapterDataObserver(observer)
        }
    }

    /**
     * In mode 0 only the wrapped adapter gets the flag; this adapter's own flag is left unchanged.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        when (mode) {
            0 -> (delegate as RecyclerView.Adapter<RecyclerView.ViewHolder>).setHasStableIds(hasStableIds)
            else -> super.setHasStableIds(hasStableIds)
        }
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        when (mode) {
            0 -> super.unregisterAdapterDataObserver(observer)
            else -> super.unregisterAdapterDataObserver(observer)
        }
    }
}
