/*
 * A zero-argument function object bound to one fragment, whose variant number picks what invoking
 * it returns.
 */
package app.webview

import android.os.Bundle
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view.WebViewFragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsLambda(private val fragment: WebViewFragment, private val variant: Int) : Lambda<Any>(0),
    Function0<Any> {
    // Variant 0 supplies the fragment's arguments; any other variant supplies the fragment itself.
    public override fun invoke(): Any {
        when (variant) {
            0 -> {
                val arguments: Bundle? = fragment.arguments
                // Null arguments end in an IllegalStateException that names the fragment, so
                // callers never receive null.
                return if (arguments != null) arguments else throw IllegalStateException("Fragment " + fragment + " has null arguments")
            }
            else -> return fragment
        }
    }
}
