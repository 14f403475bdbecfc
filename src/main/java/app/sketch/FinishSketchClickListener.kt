package app.sketch

import android.view.View

/**
 * Taps on the finish-sketch dialog's views, chosen by [kind]: 0 the close image, 1 the primary
 * button, 2 the secondary text. Each closes the dialog after running its action.
 */
class FinishSketchClickListener(
    private val dialog: FinishSketchDialog,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> dialog.onPrimaryAction?.invoke()
            2 -> dialog.onSecondaryAction?.invoke()
        }
        dialog.dismissAllowingStateLoss()
    }
}
