package onboarding

import androidx.lifecycle.ViewModel

/**
 * The onboarding pages' shared view model, built without arguments by the Koin graph
 * (app.di2.DefinitionFactory type 0).
 */
class OnboardingViewModel : ViewModel() {
    /** The types of the pages shown so far, in the order the module showed them. */
    val shownPages = mutableListOf<String>()

    fun trackPage(type: String) {
        shownPages += type
    }
}
