package util.pool

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding shared by the short list rows (levels, search history, styles): the root and two
 * views sit in three slots, and [variant] tells which layout filled them.
 */
class AdInstance(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) : ViewBinding {

    override fun getRoot(): View = first as View

    val rootView: View get() = first as View

    // The level row, by name: badge image and level label.
    val imgBadge: Any? get() = second
    val tvLevel: Any? get() = third
}
