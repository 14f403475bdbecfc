/*
 * Shows one mixed list of request, favourite and category rows, each with its own layout and
 * holder. getItemViewType maps each CategoryListItem subtype to 0, 1 or 2, and onCreateViewHolder
 * inflates the matching layout and wraps it in the matching holder. onBindViewHolder casts the
 * holder back by item subtype and fills it. The constructor callbacks go to the holders, and each
 * bind attaches fresh click listeners that receive the holder.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryItemBinding
import app.ui.binding.FavouriteSinglePackCardBinding
import app.ads.MultiTypeHolder
import app.dispatch3.ViewClickHandler
import app.ui.category.ListCategoryFragmentFunction
import app.ui.category.ListCategorySupplier
import app.ui2.AppPrefs
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryListItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.MyRequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat as ColorResources
import views.ViewFinder

class CategoryListAdapter(
    private val onItemCategoryClick: ListCategoryFragmentFunction,
    private val onMyRequestClick: ListCategorySupplier?,
    private val onFavouriteClick: ListCategorySupplier?
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast and the holder casts below rely on getItemViewType having chosen the holder
        // for this same item subtype.
        val item = getItem(position) as CategoryListItem
        when (item) {
            is CategoryListItem.MyRequestItem -> {
                val myReqHolder = holder as MyRequestViewHolder
                val ctx = myReqHolder.itemView.context

                // The binding's fields are read through casts; a field holding another view type
                // throws ClassCastException.
                val bindItem = myReqHolder.binding
                val downloadImage = bindItem.quaternary as View
                val downloadLayout = bindItem.secondary as LinearLayout
                val downloadText = bindItem.tertiary as MaterialTextView

                // Every branch sets the box background, the label text, its colour and the icon.
                // Rebinding a recycled row with another status therefore replaces each of them.
                when (item.status) {
                    MyRequestStatus.NO_REQUEST -> {
                        downloadLayout.setBackgroundResource(R.drawable.bg_waiting_box)
                        downloadText.text = ctx.getString(R.string.str_pending)
                        downloadText.setTextColor(
                            ColorResources.getColor(ctx, R.color.colorPrimary)
                        )
                        downloadImage.setBackgroundResource(R.drawable.ic_waiting)
                    }

                    MyRequestStatus.DONE -> {
                        downloadLayout.setBackgroundResource(R.drawable.ic_downloaded_box)
                        downloadText.text = ctx.getString(R.string.str_completed)
                        downloadText.setTextColor(
                            ColorResources.getColor(ctx, R.color.white)
                        )
                        downloadImage.setBackgroundResource(R.drawable.ic_download)
                    }

                    MyRequestStatus.IN_PROGRESS -> {
                        downloadLayout.setBackgroundResource(R.drawable.ic_inprogress_box)
                        downloadText.text = ctx.getString(R.string.str_in_progress)
                        downloadText.setTextColor(
                            ColorResources.getColor(ctx, R.color.white)
                        )
                        downloadImage.setBackgroundResource(R.drawable.ic_download)
                    }

                }
                (bindItem.primary as ConstraintLayout).setOnClickListener(
                    ViewClickHandler(
                        myReqHolder, 12
                    )
                )
            }

            is CategoryListItem.CategoryItem -> {

                val pack: PackModel = item.categoryModel.packModel
                // A pack titled exactly "Learn" keeps a drawable resource ID as a number string in
                // imageCategoryUrl, and toInt throws NumberFormatException if it is not numeric.
                // Every other pack's value goes to loadEndpointImage.
                val isLearn = pack.title == "Learn"

                val catHolder = holder as CategoryViewHolder
                val binding = catHolder.binding
                if (isLearn) {
                    binding.image.setImageResource(pack.imageCategoryUrl.toInt())
                }
                else
                binding.image.loadEndpointImage(pack.imageCategoryUrl)
                binding.packName.text = pack.title
                // The listener is recreated on every bind so a recycled row acts on its current
                // pack. The favourite box below gets the same holder and pack, with 1 instead of
                // 0.
                binding.root.setOnClickListener(
                    PackClickListener(
                        catHolder,
                        pack,
                        0
                    )
                )
                // The favourite box is activated when AppPrefs returns any non-zero value for this
                // pack's title, and plain for 0.
                binding.favouriteBox.isActivated = AppPrefs.getCategoryDuration(pack.title) != 0L

                binding.favouriteBox.setOnClickListener(
                    PackClickListener(
                        catHolder, pack, 1
                    )
                )
            }

            is CategoryListItem.FavouriteItem -> {
                val favouriteHolder = holder as FavouriteViewHolder
                val url = item.thumbnail
                favouriteHolder.binding.apply {
                    // An empty thumbnail skips loading and clears the image view, so a recycled
                    // row shows no earlier picture.
                    if (url.isNotEmpty()) {
                        imageFavorite.loadEndpointImage(url)
                    } else {
                        imageFavorite.setImageDrawable(null)
                    }
                }
                // As with the request row, the handler receives only the holder and a fixed
                // number, not the item.
                favouriteHolder.binding.root.setOnClickListener(
                    ViewClickHandler(
                        favouriteHolder, 11
                    )
                )
            }
        }
    }

    /**
     * Builds the binding first and the holder second, in two whens over viewType. Both must map
     * the same numbers to the same binding type, or the casts in the second one throw. Any
     * viewType other than 0 or 1 gets the category layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        val binding: Any = when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.download_offline, parent, false)
                // Each required child view is looked up in turn; the first one missing is reported
                var missingId = 2131362121
                // Stays null unless every lookup succeeds, which is what triggers the throw below.
                var requestBinding: MultiTypeHolder? = null
                // Some children, such as this card, are only checked for presence and not kept in
                // the holder.
                if (ViewFinder.findChildViewById(2131362121, view) as MaterialCardView? != null) {
                    missingId = 2131362496
                    if (ViewFinder.findChildViewById(2131362496, view) as AppCompatImageView? != null) {
                        missingId = 2131362545
                        if (ViewFinder.findChildViewById(2131362545, view) as AppCompatImageView? != null) {
                            missingId = 2131362692
                            val layout = ViewFinder.findChildViewById(2131362692, view) as LinearLayout?
                            if (layout != null) {
                                missingId = 2131363585
                                val text = ViewFinder.findChildViewById(2131363585, view) as MaterialTextView?
                                if (text != null) {
                                    missingId = 2131363595
                                    if (ViewFinder.findChildViewById(2131363595, view) as MaterialTextView? != null) {
                                        missingId = 2131363677
                                        val image = ViewFinder.findChildViewById(2131363677, view) as View?
                                        if (image != null) {
                                            // onBindViewHolder reads primary as ConstraintLayout,
                                            // secondary as LinearLayout, tertiary as
                                            // MaterialTextView and quaternary as a View.
                                            // MyRequestViewHolder uses primary as its item view,
                                            // so the objects passed here must line up with those
                                            // reads.
                                            requestBinding = MultiTypeHolder(view as ConstraintLayout, layout, text, image, null, 8)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // missingId still holds the ID of the lookup that failed, so the message names the
                // first absent view, for example the card when the layout lacks it.
                requestBinding ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            1 -> {
                val view = inflater.inflate(R.layout.favourite_single_pack_card, parent, false)
                FavouriteSinglePackCardBinding.bind(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.category_item, parent, false)
                CategoryItemBinding.bind(view)
            }
        }


        return when (viewType) {
            0 -> {
                // Both nullable callbacks pass through as they are, while the category callback is
                // required by the adapter's constructor.
                MyRequestViewHolder(binding as MultiTypeHolder, onMyRequestClick)
            }

            1 -> {
                FavouriteViewHolder(binding as FavouriteSinglePackCardBinding, onFavouriteClick)
            }

            else -> {
                CategoryViewHolder(
                    binding = binding as CategoryItemBinding,
                    onItemCategoryClick = onItemCategoryClick
                )
            }
        }
    }

    /**
     * These numbers must match the branches of onCreateViewHolder: request 0, favourite 1, and
     * category 2, which falls to its else branch. The when has no else, so the compiler requires
     * it to cover every CategoryListItem subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position) as CategoryListItem) {
            is CategoryListItem.MyRequestItem -> 0
            is CategoryListItem.FavouriteItem -> 1
            is CategoryListItem.CategoryItem -> 2
        }
    }

    companion object {
        /**
         * One instance is shared by every CategoryListAdapter, and ListAdapter diffs on a
         * background thread; CategoryDiffCallback holds no fields, so sharing it carries no state.
         */
        private val DIFF_CALLBACK = CategoryDiffCallback()
    }
}
