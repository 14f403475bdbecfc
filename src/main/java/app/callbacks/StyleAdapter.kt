/*
 * Runs a deferred action on two captured values, chosen by selectorCase. Case 1 stores zero in the
 * favourite preference for the model's URL and removes the model through the profile view model.
 * Case 2 marks the model as a favourite and activates its image view. Case 12 calls a captured
 * string callback.
 */
package app.callbacks

import android.widget.ImageView
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment
import app.ui2.AppPrefs

/**
 * Deferred action over two captured values; [selectorCase] selects what is run.
 */
@Suppress("UNCHECKED_CAST")
class StyleAdapter(
    val selectorCase: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (selectorCase) {
            1 -> {
                val item = first as ModelItem
                val url = item.url
                val editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
                editor.putLong("FAV_MODEL_" + url, 0L)
                editor.apply()
                (second as ProfileFragment).getProfileViewModel().removeFavourite(item)
                return Unit
            }
            2 -> {
                (first as ModelItem).isFavourite = true
                (second as ImageView).isActivated = true
                return Unit
            }
            12 -> {
                (first as (String?) -> Any?).invoke(second as String?)
                return Unit
            }
        }
        // Any other case does nothing and returns null instead of Unit.
        return null
    }
}
