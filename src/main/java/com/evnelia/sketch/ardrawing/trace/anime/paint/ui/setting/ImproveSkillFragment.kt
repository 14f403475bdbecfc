/*
 * Shows a toolbar screen whose navigation icon and system back both navigate up, and logs a
 * screen_view event each time it resumes.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting

import analytics.FirebaseAnalyticsHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.ui.binding.AppToolbarBinding
import extensions.addBackPressCallback
import extensions.safeNavigateUp
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.MainViewModel

class ImproveSkillFragment : BaseFragment<AppToolbarBinding>() {

    private val viewModel: MainViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AppToolbarBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.apply {
            toolbar.setOnNavigationIconClick {
                findNavController().safeNavigateUp()
            }
            // Back press is routed to the same navigate-up call as the toolbar icon, so both exits
            // behave the same.
            addBackPressCallback {
                findNavController().safeNavigateUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The class's simple name is sent as both screen_name and screen_class, and this runs on
        // every resume, including returns from other screens.
        val screenName = ImproveSkillFragment::class.java.simpleName
        FirebaseAnalyticsHolder.getInstance(requireContext()).analytics.logEvent(
            "screen_view",
            bundleOf("screen_name" to screenName, "screen_class" to screenName)
        )
    }
}
