/*
 * Routes a view click to a callback chosen by an integer type. The owner is cast to the view
 * holder, adapter or FAQ question expected for that type, the payload is cast to the matching item
 * type, and the owner's callback is invoked with it. Callers must pair each type with the right
 * owner and payload, because a wrong pairing fails only when the click happens.
 */
package app.ui.adapter

import android.view.View
import app.editphoto.CropRatioAdapter
import app.editphoto.SketchStyleAdapter
import app.ui.picker.ItemAdapter
import app.ui.picker.PickerAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CropRatioType
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DevicePhoto
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DifficultItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FaqListItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LanguageItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchStyleItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.StyleItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import faq.FaqToggleCallback

// Shared click listener; clickType selects which owner and payload the click is routed to
class ClickListener(val clickType:Int, val owner:Any, val payload:Any):View.OnClickListener{
    /**
     * Casting onItemSelected or callback to a specific function type is unchecked because of
     * erasure; only the owner and payload casts are checked at click time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view:View){
        // A mismatched owner or payload throws ClassCastException here; for example,
        // DevicePhotoAdapter creates type 0 with its DevicePhotoViewHolder and a DevicePhoto.
        when(clickType){
            0 -> (owner as DevicePhotoViewHolder).onItemPhotoClick.invoke(payload as DevicePhoto)
            1 -> (owner as PackViewHolder).onItemCategoryClick.invoke(payload as PackModelOB)
            2 -> (owner as CategoryDownloadViewHolder).onItemCategoryClick.invoke(payload as OfflineCategory)
            3 -> (owner as PlainViewHolder).onItemModelClick.invoke(payload as ModelSearchItem)
            4 -> (owner as PhotoViewHolder).photoClickListener.invoke(payload as String)
            5-> (owner as UrlViewHolder).itemClickListener.invoke(payload as String)
            6 -> (owner as ThumbnailViewHolder).itemClickListener.invoke(payload as String)
            7-> {
                (owner as TrendingViewHolder).itemClickListener.invoke(payload as TrendingSearchItem)
            }
            11-> ((owner as PickerAdapter).onItemSelected as (DifficultItem) -> Unit).invoke(payload as DifficultItem)
            12->{ ((owner as PickerAdapter).onItemSelected as (ModelItem) -> Unit).invoke(payload as ModelItem)}
            13->{
                ((owner as ItemAdapter).callback as (SketchRequest) -> Unit).invoke(payload as SketchRequest)
            }
            14->{
                ((owner as PickerAdapter).onItemSelected as (StyleItem) -> Unit).invoke(payload as StyleItem)
            }
            // Types 14 and 15 take the same path, passing a StyleItem to the PickerAdapter's
            // onItemSelected.
            15-> ((owner as PickerAdapter).onItemSelected as (StyleItem) -> Unit).invoke(payload as StyleItem)
            16->{
                (owner as CropRatioAdapter).onItemClick.invoke(payload as CropRatioType)
            }
            17-> (owner as SketchStyleAdapter).onItemClick.invoke(payload as SketchStyleItem)
            18->{
                // Here the owner is the question itself, and the payload is the callback that
                // hears about the toggle.
                val question=owner as FaqListItem.Question
                // The flag is flipped before onToggle, so the callback gets the new state: a
                // collapsed question reports true.
                question.isExpanded = !question.isExpanded
                (payload as FaqToggleCallback).onToggle(question.isExpanded)
            }
            // Every clickType not listed above, negative or out of range, is treated as a language
            // pick. Types 8-10 and 19 were library internals; they stand in ClickListenerLeftOut.kt.
            else->{ ((owner as PickerAdapter).onItemSelected as (LanguageItem) -> Unit).invoke(payload as LanguageItem)}
        }
    }
}
