/*
 * Builds the settings screen by wiring each row to its action, loading a native ad, and then
 * applying item configs that decide which rows are visible and in what order. Visibility is set
 * first from AppConfigs.getSettingItems. Then every mapped row is removed from the container and
 * re-added in config order ahead of the container's last child. A screen_view event is logged on
 * each resume.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting

import app.ads4.AdManager
import analytics.FirebaseAnalyticsHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.ui2.AppConfigs
import databinding.SettingsBinding
import app.helpers.AppUtils
import extensions.addBackPressCallback
import extensions.logEvent
import extensions.route
import extensions.safeAction
import extensions.safeNavigateUp
import extensions.setDebouncedClick
import extensions.showNativeAd
import remote.AdLog
import textutils.applyPrimaryGradient
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.sendFeedback
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.shareApp

class SettingsFragment : BaseFragment<SettingsBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SettingsBinding.inflate(inflater, container, false)

    override fun setupViews() {
        logEvent("settings_show")
        binding.apply {
            toolbar.setOnNavigationIconClick {
                findNavController().safeNavigateUp()
            }
            addBackPressCallback {
                findNavController().safeNavigateUp()
            }

            faq.setDebouncedClick {
                findNavController().route(
                    SettingsFragmentDirections.actionSettingsFragmentToFaqFragment()
                )
            }
            tvTap.applyPrimaryGradient(resources.getColor(2131100715), resources.getColor(2131100777))
            share.setDebouncedClick {
                requireActivity().shareApp()
            }
            // Tries the five-star rating prompt first and opens the full rate dialog only when
            // that call reports it was not shown.
            rate.setDebouncedClick {
                val shown = DialogUtils.showFiveStarRating(requireContext())
                if (!shown) {
                    DialogUtils.showRateDialogFull(requireContext())
                }
            }
            feedback.setDebouncedClick {
                requireActivity().sendFeedback()
            }
            policy.setDebouncedClick {
                findNavController().navigate(R.id.policyFragment)
            }
            termOfUse.setDebouncedClick {
                findNavController().navigate(R.id.termsOfUseFragment)
            }
            cmp.setDebouncedClick {
                findNavController().safeAction(
                    actionId = SettingsFragmentDirections.actionSettingsFragmentToConsentManagerFragment()
                )
            }
            showNativeAd(nativeAdView, "native_other", null)

            val configs = AppConfigs.getSettingItems()
            // Config keys that are not in this map are ignored by both loops below.
            val viewMap = mapOf(
                "faq" to faq,
                "update" to update,
                "share" to share,
                "rate" to rate,
                "feedback" to feedback,
                "policy" to policy,
                "term_of_use" to termOfUse,
                "cmp" to cmp
            )
            
            // Rows other than cmp depend only on config.visible. The cmp row also needs the
            // is_show_cmp flag and consent reported ready for the current activity, so a visible
            // cmp config with the flag off, or with no activity attached, stays hidden.
            configs.forEach { config ->
                val view = viewMap[config.key] ?: return@forEach
                
                // Special check for CMP
                val isCmpFlagOn = config.key != "cmp" || (config.visible && AdLog.getBoolean("is_show_cmp") &&
                    activity?.let { AdManager.getInstance(it).isConsentReady(it) } == true)
                view.isVisible = config.visible && isCmpFlagOn
            }
            
            // Rows whose key is absent from configs are removed here and never re-added. With an
            // empty config list every mapped row leaves the container, while any child not in
            // viewMap stays.
            val container = binding.settingsContainer
            // Remove all setting items first
            viewMap.values.forEach { view ->
                container.removeView(view)
            }
            // Add them back in order from AppConfigs
            configs.forEach { config ->
                val view = viewMap[config.key] ?: return@forEach
                // Inserting at childCount - 1 puts each row just before the current last child;
                // for example, with configs faq, share, rate and one trailing child, the order
                // becomes faq, share, rate, then the trailing child.
                container.addView(view, container.childCount - 1) // keeps the last child at the end
        }
        }
    }

    override fun onResume() {
        super.onResume()
        val screenName = SettingsFragment::class.java.simpleName
        FirebaseAnalyticsHolder.getInstance(requireContext()).tracker.logEvent(
            bundleOf("screen_name" to screenName, "screen_class" to screenName),
            "screen_view"
        )
    }
}
