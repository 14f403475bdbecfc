/*
 * Holds navigation arguments with one required OnboardingConfig, rebuilt from a Bundle by
 * fromBundle. The bundle's class loader is set first so the stored config can be unmarshalled. The
 * key is then checked, read and null-checked, and every failure path throws instead of supplying a
 * default.
 */
package onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norridor.data.model.OnboardingConfig
import java.io.Serializable

data class OnboardingFragmentArgs(val onboardingConfig: OnboardingConfig) : NavArgs {

    override fun toString(): String = "CommonOnBoardingModuleFragmentArgs(onboardingConfig=$onboardingConfig)"

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {

            bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader

            val onboardingConfig: OnboardingConfig?
            if (bundle.containsKey("onboardingConfig")){
                // Both checks test the OnboardingConfig class itself, so this branch depends on
                // its declared supertypes, not on the stored value.
                if (Parcelable::class.java.isAssignableFrom(OnboardingConfig::class.java) ||
                    Serializable::class.java.isAssignableFrom(OnboardingConfig::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException.
                    onboardingConfig = bundle.get("onboardingConfig") as OnboardingConfig?
                    if (onboardingConfig == null) {
                        throw IllegalArgumentException("Argument \"onboardingConfig\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(OnboardingConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"onboardingConfig\" is missing and does not have an android:defaultValue" )
            }

            return OnboardingFragmentArgs(onboardingConfig)
        }
    }
}
