/*
 * Handles card clicks. Action 0 opens the item, and any other value toggles its favourite state.
 * The toggle flips the button first, shows a toast, then writes the new state and a clickTime into
 * the item and passes the item and the button to onFavouriteModelClick.
 */
package app.ui.adapter

import android.view.View
import android.widget.Toast
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

class ModelClickListener(
    private val holder: ModelItemViewHolder,
    private val item: ModelItem,
    private val action : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> holder.onItemModelClick(item)
            else -> {
                val ctx = holder.binding.root.context
                val favView = holder.binding.buttonFavorite
                // The button's activated state decides the new value. item.isFavourite is written
                // from it afterwards, never read.
                favView.isActivated = !favView.isActivated
                val isOn = favView.isActivated
                val msg = if (isOn)
                    R.string.added_to_favorites
                else
                    R.string.removed_from_favorites
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()

                if (favView.isActivated) {
                    item.apply {
                        // Both branches stamp clickTime with the current epoch millis and invoke
                        // the same callback; they differ only in the flag.
                        isFavourite = true; clickTime = System.currentTimeMillis()
                    }
                    holder.onFavouriteModelClick(item,favView)
                } else {
                    item.apply {
                        isFavourite = false; clickTime = System.currentTimeMillis()
                    }
                    holder.onFavouriteModelClick(item,favView)
                }
            }
        }
    }
}
