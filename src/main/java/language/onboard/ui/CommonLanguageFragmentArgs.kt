/*
 * Rebuilds the navigation arguments for the common language screen from a Bundle that must hold a
 * non-null onboarding config under the key "onboardingConfig". fromBundle checks that the key is
 * present first. It then checks whether the config type is Parcelable or Serializable, and only
 * after that reads the value and rejects null.
 */
package language.onboard.ui

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

data class CommonLanguageFragmentArgs(val onboardingConfig: OnboardingConfig) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommonLanguageFragmentArgs {
            // The class loader is set before any read so that the stored config object can be
            // unmarshalled with the app's own classes.
            bundle.classLoader = CommonLanguageFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("onboardingConfig")) {
                throw java.lang.IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue")
            }
            // This type check picks the read path; for any other type the method throws
            // UnsupportedOperationException without reading the value.
            if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java)
                    || Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                val onboardingConfig: OnboardingConfig? =
                        bundle["onboardingConfig"] as OnboardingConfig?
                if (onboardingConfig == null) {
                    throw IllegalArgumentException("Argument \"onboardingConfig\" is marked as non-null but was passed a null value.")
                }
                return CommonLanguageFragmentArgs(onboardingConfig)
            }
            else {
                throw UnsupportedOperationException(OnboardingConfig::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
