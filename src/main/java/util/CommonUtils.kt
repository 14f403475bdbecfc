package util

import android.content.Context
import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import app.util5.loadHcCommon
import com.norridor.data.model.CommonEnableConfig
import com.norridor.data.model.OnboardingConfig
import common.CommonUtils as Common

/**
 * The language and onboarding screens' helpers: event logging, back handling, the chosen locale,
 * the remote "config_enable_features" switches and the network check.
 */
object CommonUtils {
    fun logFragmentEvent(fragment: Fragment, eventName: String, params: Map<String, Any?>?) =
        AppUtils.logFirebaseEvent(fragment, eventName, params?.mapValuesTo(HashMap()) { it.value?.toString() }, false)

    /** Runs [action] instead of the default back step while [fragment]'s view exists. */
    fun onBackPressed(fragment: Fragment, action: () -> Unit) = with(Common) { fragment.onBackPressed { action() } }

    /** Applies [languageCode] to [context]'s resources. */
    fun applyLocale(context: Context, languageCode: String) = with(Common) { context.applyLocale(languageCode) }

    /** Which of the language and onboarding screens are switched on, and their settings. */
    fun loadEnableConfig(): CommonEnableConfig = loadHcCommon()

    /** Opens the language and onboarding module screens with [config] as their argument. */
    fun navigateToOnboarding(fragment: Fragment, config: OnboardingConfig) =
        with(Common) { fragment.navigateToOnboarding(config) }

    fun isNetworkAvailable(context: Context?): Boolean =
        context != null && app.util5.CommonUtils.isNetworkAvailable(context)
}
