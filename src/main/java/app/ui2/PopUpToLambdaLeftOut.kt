// The SDK-internal kind of PopUpToLambda.invoke (InMobi's media internals), moved here unchanged;
// this file stays out of the build.
package app.ui2

import com.inmobi.media.ci
import com.inmobi.media.va_2

class PopUpToLambdaLeftOut(val flag: Boolean) {
    private var kind: Int = 0

    fun invoke(value: Any?): Any? {
        return when (kind) {
            else -> va_2.a(flag, value as ci)
        }
    }
}
