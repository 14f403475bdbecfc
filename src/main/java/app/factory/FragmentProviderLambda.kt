package app.factory

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment
import kotlin.jvm.internal.Lambda

// Kind 0 supplies the host activity, any other kind the fragment itself
internal class FragmentProviderLambda (private val f: RequestTemplateFragment,private val kind: Int) : Lambda<Any>(0), Function0<Any> {

    /**
     * Kind 0 throws via requireActivity when the fragment has no attached activity.
     */
    override fun invoke() : Any {
        return when (kind) {
            0 -> f.requireActivity()
            else -> f
        }
    }
}
