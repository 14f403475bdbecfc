package app.cache

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Row binding of the style picker (the card is its own root): the card, the style's icon and its
 * label; [kind] tells which layout filled it.
 */
class CategoryItemBinding(
    private val rootView: View,
    val card: View,
    val icon: View,
    val label: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
