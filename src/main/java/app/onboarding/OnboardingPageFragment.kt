/*
 * Shows one onboarding page from its arguments and moves the parent CommonOnboardingV3Fragment
 * forward when the page's click count rises. Taps on the next button raise the count in a
 * fragment-scoped FullNativeViewModel. A collector started in setupViews reads each count above
 * zero and then either launches home on the last page or asks the parent for the next page. The
 * page's image and title come from an OnboardingItem. The handler is cleared at several lifecycle
 * points.
 */
package app.onboarding

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.logEvent
import app.base.BaseBindingFragment
import app.databinding.OnboardingV3Binding
import app.extensions.setOnClick
import app.host.OnboardingHost
import app.utils.loadImage
import onboarding.FullNativeViewModel
import com.norridor.data.model.OnboardingItem
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment

class OnboardingPageFragment : BaseBindingFragment<OnboardingV3Binding>() {

    private var position: Int = 0
    private val viewModel by viewModels<FullNativeViewModel>()
    private val handler = Handler(Looper.getMainLooper())

    override fun createViewBinding(): OnboardingV3Binding =
        OnboardingV3Binding.inflate(layoutInflater)

    override fun setupViews() {
        // Missing arguments fall back to position 0.
        position = arguments?.getInt("POSITION") ?: 0
        val item = arguments?.getParcelable<OnboardingItem>("ONBOARDING_ITEM")
        val onboarding = parentFragment as? CommonOnboardingV3Fragment
        // The button label compares this page's position with the last index. With no parent,
        // the last index is 0, so position 0 reads get_started.
        val lastIndex = if (onboarding != null) onboarding.pages.size - 1 else 0
        onboarding?.let {
            binding.dotsIndicatorBinder.attachTo(it.binding.viewPager)
            binding.dotsIndicatorBinder.attachTo(it.binding.viewPager)
        }


        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The collector re-reads the parent on each emission. For example, with 4 pages,
            // position 3 calls launchHome and position 1 calls nextPage. With no parent, the calls
            // are skipped through the null-safe chain.
            viewModel.clickNumber.collect { clickNumber ->
                if (clickNumber > 0) {
                    val parent = parentFragment as? CommonOnboardingV3Fragment
                    if (position == (parent?.pages?.size ?: 0) - 1) {
                        parent?.launchHome()
                    } else {
                        parent?.nextPage()
                    }
                }
            }
        }

        item?.let {
            // The title holds a string resource id. A null title leaves the text empty.
            binding.tvTitle.text = it.title?.let { getString(it) } ?: ""
            binding.ivOnboarding.visibility = View.VISIBLE
            it.imageRes?.let { imageRes -> binding.ivOnboarding.loadImage(imageRes) }
        }

        // Reads the parent's config; the value is not used.
        onboarding?.onboardingConfig

        binding.btnNextPage.setOnClick {
            viewModel.increaseClickNumber()
        }


        // With 3 pages, lastIndex is 2, so only position 2 reads get_started and the others read
        // go_next.
        if (position == lastIndex) {
            binding.btnNextPage.text = getString(R.string.get_started)
        } else {
            binding.btnNextPage.text = getString(R.string.go_next)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingHost) {
            val host: OnboardingHost = context
        }
    }

    override fun onStop() {
        super.onStop()
        // The handler is cleared in onStop, onDetach, onDestroyView and onDestroy. Clearing it
        // again does no harm, so whichever comes first drops any pending callbacks.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logEvent(requireContext(), OnboardingPageFragment::class.java.simpleName)
    }
}
