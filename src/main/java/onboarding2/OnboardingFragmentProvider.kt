/*
 * Returns an object from an onboarding fragment chosen by type: 0 and 1 both give the hosting
 * activity, and any other value gives the arguments bundle, throwing if it is null.
 */
package onboarding2

import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment

class OnboardingFragmentProvider(  private val fragment: CommonOnboardingV3Fragment,
                                   private val type: Int,
) : () -> Any {
  override fun invoke(): Any {
    return when (type) {
      0 -> fragment.requireActivity()
      1 -> fragment.requireActivity()
      else -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
  }

}
