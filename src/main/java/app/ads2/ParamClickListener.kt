/*
 * Toggles a picker row's favourite button, shows a matching toast, then stores the new favourite
 * flag and the click time on the item. Finally it hands the item and button to the adapter's
 * selected-item callback. The untyped constructor arguments are cast only on click: clickHandler
 * to the view holder, industryId to a Context, data to the item, and viewModel to the adapter.
 */
package app.ads2

import android.content.Context
import android.view.View
import android.widget.Toast
import app.ui.picker.ModelViewHolder
import app.ui.picker.PickerAdapter
import app.dispatch2.CaseDispatcher
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

class ParamClickListener(
    val clickHandler: Any?,
    val industryId: Any?,
    val data: Any?,
    val viewModel: Any?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            else -> {
                val modelViewHolder = clickHandler as ModelViewHolder

                val favoriteButton = modelViewHolder.binding.imageOne
                // The button is flipped first, so the activated state read below is already the
                // new one.
                favoriteButton.isActivated = !favoriteButton.isActivated
                val binding = modelViewHolder.binding
                val activated = binding.imageOne.isActivated
                val modelItem = data as ModelItem
                val context = industryId as Context
                if (activated) {
                    Toast.makeText(context, R.string.favourites, Toast.LENGTH_SHORT).show()
                    modelItem.isFavourite = true
                } else {
                    Toast.makeText(context, R.string.unfavourites, Toast.LENGTH_SHORT).show()
                    modelItem.isFavourite = false
                }
                // The timestamp and flag are both set before the callback runs, so it sees the
                // updated item.
                modelItem.clickTime = System.currentTimeMillis()
                ((viewModel as PickerAdapter).selectedItem as CaseDispatcher).invoke(modelItem, binding.imageOne)
            }
        }
    }
}
