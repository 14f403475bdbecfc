package app.ui2

import app.popup.PopUpOptions

class PopUpToLambda(
    val flag: Boolean,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kind 0 sets the inclusive flag on the options; the SDK's kind is in PopUpToLambdaLeftOut.kt.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (value as PopUpOptions).inclusive = flag
                Unit
            }
            else -> Unit
        }
    }
}
