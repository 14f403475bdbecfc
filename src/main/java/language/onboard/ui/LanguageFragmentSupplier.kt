/*
 * Supplies fragment values by index: 0 gives the navigation config, 1 and 2 give view-model
 * states, 3 gives a new LanguageAdapter driven by selection handler index 2, and anything else
 * gives a ContextHolder.
 */
package language.onboard.ui

import adapters.LanguageAdapter
import app.context.ContextHolder
import com.norridor.ui.fragment.language.CommonLanguageFragment

class LanguageFragmentSupplier(
        private val fragment: CommonLanguageFragment, private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> fragment.argsLazy.value.onboardingConfig
            1 -> fragment.viewModel.languageState
            2 -> fragment.viewModel.selectionState
            3 -> LanguageAdapter(LanguageSelectionHandler(fragment, 2))
            else -> ContextHolder(fragment.requireContext())
        }
    }
}
