package app.ads2

import android.content.Context
import android.view.View
import android.widget.Toast
import app.ui.picker.ModelViewHolder
import app.ui.picker.PickerAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

/**
 * The arguments are untyped, and each mode casts them to different classes. A mode that does not
 * match its arguments throws ClassCastException on click.
 */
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

                val favoriteButton = modelViewHolder.binding.buttonFavorite
                // The flag is toggled first and read back, so activated is the new state.
                favoriteButton.isActivated = !favoriteButton.isActivated
                val binding = modelViewHolder.binding
                val activated = binding.buttonFavorite.isActivated
                val modelItem = data as ModelItem
                val context = industryId as Context
                if (activated) {
                    Toast.makeText(context, R.string.favourites, Toast.LENGTH_SHORT).show()
                    modelItem.setFavourite(true)
                } else {
                    Toast.makeText(context, R.string.unfavourites, Toast.LENGTH_SHORT).show()
                    modelItem.setFavourite(false)
                }
                // The click time is updated both when adding and when removing a favourite.
                modelItem.setClickTime(System.currentTimeMillis())
                (viewModel as PickerAdapter).selectedItem!!.invoke(modelItem, binding.buttonFavorite)
            }
        }
    }
}
