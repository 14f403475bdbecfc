/*
 * Handles a click as a function value, choosing what to do from the fixed action code; every
 * branch ends by dismissing the theme picker without saving state.
 */
package app.dialog

import android.widget.ImageView
import android.widget.LinearLayout

class DismissClickListener(val fragment: ThemePickerFragment, val action: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Codes 0 and 1 first run the picker's optional callback; the casts throw if the clicked
        // view is not the expected type.
        when(action) {
            0 -> {
                val it = p1 as LinearLayout
                fragment.sketchSource?.invoke()
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                val it = p1 as LinearLayout
                fragment.styleAdapter?.invoke()
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val it = p1 as ImageView
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
