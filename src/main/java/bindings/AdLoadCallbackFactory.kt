package bindings

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Row binding of the difficulty picker (the card is its own root): the card, icon, check mark,
 * description and title; [kind] tells which layout filled it.
 */
class AdLoadCallbackFactory(
    private val rootView: View,
    val card: View,
    val icon: View,
    val check: View,
    val description: View,
    val title: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
