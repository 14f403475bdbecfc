package app.ui2

import app.popup.PopUpOptions
import com.inmobi.media.ci
import com.inmobi.media.va_2

class PopUpToLambda(
    val flag: Boolean,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kind 0 sets the inclusive flag on the options; any other kind delegates.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                (value as PopUpOptions).inclusive = flag
                Unit
            }
            else -> va_2.a(flag, value as ci)
        }
    }
}
