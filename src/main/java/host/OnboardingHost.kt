package host

/**
 * The activity that hosts the onboarding and language screens; they hand the next step to it.
 */
interface OnboardingHost {
    fun onNextScreen()

    fun navigateToOnboarding()
}
