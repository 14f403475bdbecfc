/*
 * Lazily supplies a value from a fragment: type 0 yields its host activity, and any other type
 * yields its arguments bundle.
 */
package onboarding

import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import kotlin.jvm.internal.Lambda

class FragmentValueSupplier(
    private val fragment: CommonOnBoardingModuleFragment,
    private val type: Int
) :
    Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // The arguments bundle is required, so a null bundle throws instead of returning null.
        return when (type) {
            0 -> fragment.requireActivity()
            else -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")

        }
    }


}
