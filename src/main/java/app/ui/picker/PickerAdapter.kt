/*
 * Binds one of five row kinds, chosen by the constructor used and kept for the adapter's lifetime,
 * so creation and binding both switch on the same stored value. onCreateViewHolder inflates the
 * kind's layout, looks up each child view and wraps them in a binding and holder. onBindViewHolder
 * casts the holder and item back to that kind's types, draws selection from selectedItem and
 * attaches click listeners that carry the adapter and item. setSelectedLanguageId and
 * setSelectedStyle replace selectedItem and notify only the rows that change. For kind 3,
 * submitList removes custom styles before the list is diffed.
 */
package app.ui.picker

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ParamClickListener
import app.cache.CacheHolder
import app.cache.CategoryItemBinding
import app.dispatch2.CaseDispatcher
import app.dispatch4.OfferingUiCallback
import app.list.ItemDiffCallback
import app.ui.adapter.ClickListener
import app.ui.binding.CardItemWithPreviewBinding
import app.util.loadEndpointImage
import bindings.AdLoadCallbackFactory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DifficultItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LanguageItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleItem
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat as ColorResources
import language.LanguageViewHolder
import app.factory.RequestTemplateCallback
import selection.LanguageSelectedCallback
import ui.text.TextViewUtils
import views.ViewFinder as ViewLookup

// One adapter for several lists; viewType picks the list (0 difficulty, 1 models, 2 and 3 styles, 4 languages).
class PickerAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * Holds whichever callback the constructor received; the star projection lets this single
     * field store all of these callback types.
     */
    val onItemSelected: Function1<*, Any?>
    /**
     * onBindViewHolder reads this to draw the selected row. Kinds 0, 2 and 3 compare it with ==
     * against the row's item, kind 4 compares it with the row's language id, and null leaves no
     * row selected.
     */
    var selectedItem: Any? = null
    /**
     * Set once by each constructor. Both onCreateViewHolder and onBindViewHolder switch on it, so
     * one adapter only ever creates and binds a single holder type.
     */
    val viewType: Int

    /**
     * selectedItem stays null here, so no difficulty card is drawn as selected until something
     * assigns it.
     */
    constructor(onItemSelected: RequestTemplateCallback) : super(ItemDiffCallback(17)) {
        this.viewType = 0
        this.onItemSelected = onItemSelected
    }

    // The extra parameter only distinguishes this overload.
    constructor(onStyleSelected: RequestTemplateCallback, b: Byte) : super(ItemDiffCallback(20)) {
        // Kind 2 keeps custom styles and binds them with a fixed icon, while kind 3 drops them in
        // submitList.
        this.viewType = 2
        this.onItemSelected = onStyleSelected
    }

    // The extra parameter only distinguishes this overload.
    constructor(onStyleSelected: RequestTemplateCallback, c: Char) : super(ItemDiffCallback(21)) {
        this.viewType = 3
        this.onItemSelected = onStyleSelected
    }

    constructor(onItemSelected: LanguageSelectedCallback) : super(ItemDiffCallback(24)) {
        this.viewType = 4
        this.onItemSelected = onItemSelected
        // Starts selectedItem as a String, which is the type setSelectedLanguageId casts it back
        // to.
        this.selectedItem = ""
    }

    /**
     * For kind 3 the list must be non-null and hold only StyleItem, or the casts fail. Every other
     * kind passes the list through unchanged.
     */
    override fun submitList(submittedList: List<Any>?) {
        if (viewType == 3) {
            // A new list is built so the caller's list is left as it is. For example, [A, customX,
            // B] becomes [A, B].
            val list = ArrayList<Any>()
            for (obj in submittedList as Iterable<Any>) {
                val el = obj as StyleItem
                if (!el.isCustom()) {
                    list.add(obj)
                }
            }
            // From here on, currentList and adapter positions refer to the filtered list, and so
            // do the getItem and setSelectedStyle indexes.
            super.submitList(list)
        } else {
            super.submitList(submittedList)
        }
    }

    /**
     * Only meant for kind 4, because every item in currentList is cast to LanguageItem. Only rows
     * whose id equals the old or the new id are rebound. Switching from "en" to "fr" notifies two
     * rows. Choosing the current id again notifies that one row once. Duplicate ids notify every
     * matching row.
     */
    fun setSelectedLanguageId(id: String) {
        // The old value must be read before it is overwritten, or the previously checked row would
        // never be notified and would keep its check image.
        val oldId = selectedItem as String?
        selectedItem = id
        var index = 0
        for (item in currentList) {
            // The counter moves forward for every item, matched or not, so idx stays the adapter
            // position that notifyItemChanged expects.
            val idx = index++
            val id2 = (item as LanguageItem).id
            if (id2 == oldId || id2 == id) {
                notifyItemChanged(idx)
            }
        }
    }

    /**
     * Works like setSelectedLanguageId, but matches whole StyleItem objects with ==, for kinds 2
     * and 3. When the old selection is null it matches no row, so only the new style's row
     * redraws.
     */
    fun setSelectedStyle(style: StyleItem) {
        val oldStyle = selectedItem as StyleItem?
        selectedItem = style
        var index = 0
        for (item in currentList) {
            val idx = index++
            val style2 = item as StyleItem
            if (style2 == oldStyle || style2 == style) {
                notifyItemChanged(idx)
            }
        }
    }

    /**
     * The branch comes from the adapter's fixed kind, not from the position. The holder must
     * therefore come from this adapter's onCreateViewHolder, and the item must be of the kind's
     * model type, or the casts throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder2 = holder as DifficultyViewHolder
                val item = getItem(position) as DifficultItem
                val binding2 = holder2.binding
                val context = (binding2.root as MaterialCardView).context
                // Selection goes through the holder's adapter reference, which is this adapter. It
                // is an equality test, so an equal but different DifficultItem also counts as
                // selected.
                val isSelected = item == holder2.adapter.selectedItem
                (binding2.title as MaterialTextView).setText(item.title)
                (binding2.description as MaterialTextView).setText(item.description)
                // An empty url falls back to a fixed drawable instead of starting an image load.
                if (!item.url.isEmpty()) {
                    (binding2.icon as AppCompatImageView).loadEndpointImage(item.url)
                } else {
                    (binding2.icon as AppCompatImageView).setImageResource(2131231415)
                }
                val radioButton = binding2.check as AppCompatImageView
                val materialCardView = binding2.card as MaterialCardView
                // Both branches set the check image, stroke color and stroke width, so a recycled
                // card never keeps the look of the item it showed before.
                if (isSelected) {
                    radioButton.setImageResource(2131231643)
                    materialCardView.setStrokeColor(ColorResources.getColor(context, 2131100679))
                    materialCardView.setStrokeWidth(context.resources.getDimensionPixelSize(2131165466))
                } else {
                    radioButton.setImageResource(2131231644)
                    materialCardView.setStrokeColor(ColorResources.getColor(context, 2131099906))
                    materialCardView.setStrokeWidth(context.resources.getDimensionPixelSize(2131165329))
                }
                (binding2.root as MaterialCardView).setOnClickListener(ClickListener(11, holder2.adapter, item))
            }
            1 -> {
                val holder3 = holder as ModelViewHolder
                val item2 = getItem(position) as ModelItem
                val binding3 = holder3.binding
                val context2 = binding3.cardView.context
                // The url is tested, but the image loaded is the item's thumbnail. An empty url
                // shows the fixed fallback drawable.
                if (item2.url.isNotEmpty()) {
                    binding3.imageTwo.loadEndpointImage(item2.thumbnail)
                } else {
                    binding3.imageTwo.setImageResource(2131231415)
                }
                binding3.imageTwo.setOnClickListener(ClickListener(12, holder3.adapter, item2))
                val isFavourite = item2.isFavourite
                val imageViewFavorite = binding3.imageOne
                // The activated state mirrors the favourite flag and is set on every bind, so
                // state-based drawables stay correct when holders are recycled.
                imageViewFavorite.isActivated = isFavourite
                // Favourite clicks get the holder and context as well as the item and adapter,
                // unlike the image click on imageTwo above.
                val listener2 = ParamClickListener(holder3, context2, item2, holder3.adapter, 4)
                imageViewFavorite.setOnClickListener(listener2)
            }
            2 -> {
                val holder4 = holder as TemplateViewHolder
                val item3 = getItem(position) as StyleItem
                val binding4 = holder4.binding
                val context3 = (binding4.root as MaterialCardView).context
                // Same equality-based selection test as for difficulty cards, this time against a
                // StyleItem.
                val isSelected3 = item3 == holder4.adapter.selectedItem
                val textView3 = binding4.label as AppCompatTextView
                textView3.setText(item3.getDisplayName())
                // Custom styles are checked first, so a custom style always shows the fixed icon
                // even if it has a url.
                if (item3.isCustom()) {
                    (binding4.icon as AppCompatImageView).setImageResource(2131231496)
                } else if (item3.url.isNotEmpty()) {
                    (binding4.icon as AppCompatImageView).loadEndpointImage(item3.url)
                } else {
                    (binding4.icon as AppCompatImageView).setImageResource(2131231415)
                }
                val materialCardView3 = binding4.card as MaterialCardView
                // Kind 2 also recolors the label, so the text color follows the selection together
                // with the stroke.
                if (isSelected3) {
                    materialCardView3.setStrokeColor(ColorResources.getColor(context3, 2131100679))
                    materialCardView3.setStrokeWidth(context3.resources.getDimensionPixelSize(2131165466))
                    textView3.setTextColor(ColorResources.getColor(context3, 2131100679))
                } else {
                    materialCardView3.setStrokeColor(ColorResources.getColor(context3, 2131099906))
                    materialCardView3.setStrokeWidth(context3.resources.getDimensionPixelSize(2131165329))
                    textView3.setTextColor(ColorResources.getColor(context3, 2131099895))
                }
                (binding4.root as MaterialCardView).setOnClickListener(ClickListener(14, holder4.adapter, item3))
            }
            3 -> {
                val holder5 = holder as StyleViewHolder
                val item4 = getItem(position) as StyleItem
                val binding5 = holder5.binding
                // The context and the click listener come from the primary view, while the stroke
                // is set on the secondary view.
                val context4 = (binding5.primary as MaterialCardView).context
                val isSelected4 = item4 == holder5.adapter.selectedItem
                val materialTextView4 = binding5.state as MaterialTextView
                materialTextView4.setText(item4.getDisplayName())
                // Same icon order as kind 2: custom first, then url, then fallback.
                if (item4.isCustom()) {
                    (binding5.queue as ImageView).setImageResource(2131231496)
                } else if (item4.url.isNotEmpty()) {
                    (binding5.queue as ImageView).loadEndpointImage(item4.url)
                } else {
                    (binding5.queue as ImageView).setImageResource(2131231415)
                }
                val materialCardView4 = binding5.secondary as MaterialCardView
                if (isSelected4) {
                    materialCardView4.setStrokeColor(ColorResources.getColor(context4, 2131100679))
                    materialCardView4.setStrokeWidth(context4.resources.getDimensionPixelSize(2131165466))
                    materialTextView4.setTextColor(ColorResources.getColor(context4, 2131100679))
                } else {
                    materialCardView4.setStrokeColor(ColorResources.getColor(context4, 2131099906))
                    materialCardView4.setStrokeWidth(context4.resources.getDimensionPixelSize(2131165329))
                    materialTextView4.setTextColor(ColorResources.getColor(context4, 2131099895))
                }
                (binding5.primary as MaterialCardView).setOnClickListener(ClickListener(15, holder5.adapter, item4))
            }
            else -> {
                // Covers kind 4 and any other value not matched above, so the holder must be a
                // LanguageViewHolder.
                val holder6 = holder as LanguageViewHolder
                val item5 = getItem(position) as LanguageItem
                val binding6 = holder6.binding
                (binding6.secondary as AppCompatImageView).setImageResource(item5.flagRes)
                (binding6.state as TextView).setText(item5.name)
                // Matches on the item's id against the stored id string, not on the whole item.
                val isSelected5 = item5.id == holder6.adapter.selectedItem
                val radioButton2 = binding6.queue as ImageView
                // Selection here only swaps the radio image. The card stroke is not changed for
                // language rows.
                radioButton2.setImageResource(if (isSelected5) 2131231443 else 2131231644)
                (binding6.primary as MaterialCardView).setOnClickListener(ClickListener(20, holder6.adapter, item5))
            }
        }
    }

    // Each branch binds the item layout's views and fails with the missing view's resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on this.viewType and never reads the viewType argument, so every row of one
        // adapter gets the same holder class.
        when (this.viewType) {
            0 -> {
                val view = TextViewUtils.inflate(parent, "parent", 2131558733, parent, false)
                val cardView = view as MaterialCardView
                // missingId is moved to each view's id just before that view is looked up. When a
                // lookup returns null, the id of the view that failed is the one reported. For
                // example, if the icon is found but the check view is not, the throw names the
                // check view.
                var missingId = 2131362551
                val iconView = ViewLookup.findChildViewById(2131362551, view) as AppCompatImageView?
                if (iconView != null) {
                    missingId = 2131362573
                    val checkView = ViewLookup.findChildViewById(2131362573, view) as AppCompatImageView?
                    if (checkView != null) {
                        missingId = 2131363538
                        val descriptionView = ViewLookup.findChildViewById(2131363538, view) as MaterialTextView?
                        if (descriptionView != null) {
                            missingId = 2131363539
                            val titleView = ViewLookup.findChildViewById(2131363539, view) as MaterialTextView?
                            if (titleView != null) {
                                // The card view fills both the root slot and the card slot, and
                                // onBindViewHolder reads both names.
                                val binding = AdLoadCallbackFactory(cardView, cardView, iconView, checkView, descriptionView, titleView, 7)
                                return DifficultyViewHolder(this, binding)
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the numeric id
                // into a readable resource name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val view = TextViewUtils.inflate(parent, "parent", 2131558755, parent, false)
                // Same lookup-and-report pattern for the two image views of a model card.
                var missingId = 2131362039
                val favouriteView = ViewLookup.findChildViewById(2131362039, view) as ImageView?
                if (favouriteView != null) {
                    missingId = 2131362576
                    val sketchImageView = ViewLookup.findChildViewById(2131362576, view) as ImageView?
                    if (sketchImageView != null) {
                        // The inflated root itself becomes the binding's cardView, which
                        // onBindViewHolder uses for its context.
                        val binding2 = CardItemWithPreviewBinding(view as MaterialCardView, favouriteView, sketchImageView, 1)
                        return ModelViewHolder(this, binding2)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                val view = TextViewUtils.inflate(parent, "parent", 2131558758, parent, false)
                val cardView = view as MaterialCardView
                // Style rows of kind 2 need only an icon and a name view. The card again fills
                // both the root slot and the card slot.
                var missingId = 2131362585
                val iconView = ViewLookup.findChildViewById(2131362585, view) as AppCompatImageView?
                if (iconView != null) {
                    missingId = 2131363589
                    val nameView = ViewLookup.findChildViewById(2131363589, view) as AppCompatTextView?
                    if (nameView != null) {
                        val binding3 = CategoryItemBinding(cardView, cardView, iconView, nameView, 9)
                        return TemplateViewHolder(this, binding3)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                val view = TextViewUtils.inflate(parent, "parent", 2131558759, parent, false)
                val cardView = view as MaterialCardView
                // Kind 3 looks up the same two ids as kind 2, but casts them to ImageView and
                // MaterialTextView and wraps them in a different binding type.
                var missingId = 2131362585
                val iconView = ViewLookup.findChildViewById(2131362585, view) as ImageView?
                if (iconView != null) {
                    missingId = 2131363589
                    val nameView = ViewLookup.findChildViewById(2131363589, view) as MaterialTextView?
                    if (nameView != null) {
                        val binding4 = CacheHolder(cardView, cardView, iconView, nameView, 9)
                        return StyleViewHolder(this, binding4)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val view = TextViewUtils.inflate(parent, "parent", 2131558740, parent, false)
                // Language rows need a flag, a check image and a name. If any of them is missing,
                // the throw names it.
                var missingId = 2131362559
                val flagView = ViewLookup.findChildViewById(2131362559, view) as AppCompatImageView?
                if (flagView != null) {
                    missingId = 2131362573
                    val checkView = ViewLookup.findChildViewById(2131362573, view) as ImageView?
                    if (checkView != null) {
                        missingId = 2131363549
                        val nameView = ViewLookup.findChildViewById(2131363549, view) as TextView?
                        if (nameView != null) {
                            // The binding is built only after all three lookups succeed, with the
                            // card as the root.
                            val binding5 = CacheHolder(view as MaterialCardView, flagView, checkView, nameView, 8)
                            return LanguageViewHolder(this, binding5)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Kind 1. The second argument is stored in selectedItem, not in a callback field. The model
     * branch of onBindViewHolder never compares selectedItem.
     */
    constructor(onItemClick: (Any?) -> Unit, onFavouriteClick: CaseDispatcher) : super(ItemDiffCallback(18)) {
        this.viewType = 1
        this.onItemSelected = onItemClick
        this.selectedItem = onFavouriteClick
    }
}
