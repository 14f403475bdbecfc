package onboarding

import androidx.lifecycle.ViewModel

/**
 * The onboarding pages' shared view model, built without arguments by the Koin graph
 * (app.di2.DefinitionFactory type 0).
 */
class OnboardingViewModel : ViewModel()
