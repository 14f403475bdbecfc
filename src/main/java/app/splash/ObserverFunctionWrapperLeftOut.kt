package app.splash

// Members moved unchanged out of ObserverFunctionWrapper.kt; this file stays out of the build.
// Nothing in the app builds an ObserverFunctionWrapper from ui.StateCallback or ui.ValueCallback,
// classes this version of the app does not hold, nor from onboarding2.OnboardingCallback, which
// stays out with CommonOnboardingV3Fragment, the onboarding version it serves.

import onboarding2.OnboardingCallback
import ui.StateCallback
import ui.ValueCallback

class ObserverFunctionWrapperLeftOut {
    @JvmField
    val kind: Int
    @JvmField
    val function: Function1<*, *>

    constructor(function: OnboardingCallback) {
        this.kind = 2
        this.function = function
    }

    constructor(function: StateCallback) {
        this.kind = 4
        this.function = function
    }

    constructor(function: ValueCallback) {
        this.kind = 5
        this.function = function
    }

    fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                (this.function as OnboardingCallback).invoke(value)
            }

            4 -> {
                (this.function as StateCallback).invoke(value)
            }

            5 -> {
                (this.function as ValueCallback).invoke(value)
            }

        }
    }
}
