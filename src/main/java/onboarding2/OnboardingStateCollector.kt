/*
 * Collects the fragment's onboardingState flow through a FlowCollectorAdapter built with code 2,
 * suspending until the flow ends or the caller is cancelled.
 */
package onboarding2

import app.compose.font.FlowCollectorAdapter
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment

class OnboardingStateCollector(private val fragment: CommonOnboardingV3Fragment) {
  suspend operator fun invoke()  {
    val flow = fragment.viewModel.onboardingState
    return flow.collect(FlowCollectorAdapter(fragment, 2))
  }

}
