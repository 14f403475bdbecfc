/*
 * Builds the three NavDirections leaving settingsFragment. The FAQ and consent actions carry no
 * arguments and use ActionOnlyNavDirections. The web view action carries its url under the key
 * "url".
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/** Safe Args directions of settingsFragment in nav_graph: FAQ, a web page, the consent screen. */
class SettingsFragmentDirections private constructor() {
    /**
     * Data class equality compares the url, so two directions to the same page are equal.
     */
    private data class ActionSettingsFragToStartWebViewFragment(val url: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_settingsFrag_to_startWebViewFragment

        override fun getArguments(): Bundle = bundleOf("url" to url)
    }

    companion object {
        /**
         * ActionOnlyNavDirections returns an empty arguments Bundle, so the FAQ screen receives no
         * values from this action.
         */
        fun actionSettingsFragmentToFaqFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_faqFragment)

        fun actionSettingsFragToStartWebViewFragment(url: String): NavDirections =
            ActionSettingsFragToStartWebViewFragment(url)

        fun actionSettingsFragmentToConsentManagerFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_consentManagerFragment)
    }
}
