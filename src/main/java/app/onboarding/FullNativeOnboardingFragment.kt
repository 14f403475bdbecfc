/*
 * Shows one full-screen native ad as an onboarding page, and reveals a next button after a delay
 * set in config. While the activity-scoped OnboardingViewModel state equals the advertisement item
 * value, it sets the ad template from the arguments and shows the native ad through the
 * main-thread handler. If no ad is ready, it loads one first. Taps on the next button raise the
 * click count in an activity-scoped FullNativeViewModel. The fragment registers with EventBus in
 * onViewCreated and unregisters in onDestroy, and both an item-change event and onDestroy clear
 * pending handler work.
 */
package app.onboarding

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.ads4.AdManager
import app.analytics.logEvent
import app.base.BaseBindingFragment
import app.config.loadEnableConfig
import app.databinding.FullNativeOnboardingBinding
import app.extensions.gone
import app.extensions.invisible
import app.extensions.setOnClick
import app.extensions.visible
import app.model.OnboardingItemType
import app.utils.logFragmentEvent
import onboarding.FullNativeViewModel
import onboarding.OnboardingViewModel
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FullNativeOnboardingFragment : BaseBindingFragment<FullNativeOnboardingBinding>() {
    /**
     * Created only when timeDismiss is positive. onDestroyView cancels and clears it so onFinish
     * cannot reach a destroyed view.
     */
    private var countDownTimer: CountDownTimer? = null
    private val onboardingViewModel by activityViewModels<OnboardingViewModel>()
    private val viewModel by activityViewModels<FullNativeViewModel>()
    /**
     * Ad show calls are queued on this handler, so removeCallbacksAndMessages(null) drops any show
     * still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun createViewBinding(): FullNativeOnboardingBinding =
        FullNativeOnboardingBinding.inflate(layoutInflater)

    override fun observeState() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. States
        // other than the advertisement value do nothing.
        onboardingViewModel.state.observe(viewLifecycleOwner, Observer { state ->
                when(state) {
                    OnboardingItemType.ADVERTISEMENT.value -> {
                        binding.loadingView.root.gone()
                        val adManager = AdManager.getInstance(requireActivity())

                        arguments?.let {
                            // the key ends with a space
                            val position =
                                it.getInt("BUNDLE_NATIVE_RES ")
                            binding.nativeAdView.setAdmobTemplateType(position)
                        }
                        // If a native ad is ready it is shown at once. Otherwise the loading view
                        // stays up while the native ad loads, and it is shown from the load's
                        // callback.
                        if (adManager.isAdAvailable("native_onboard_full")) {
                            adManager.showNativeAdOnHandler(
                                handler,
                                this,
                                binding.nativeAdView,
                                "native_onboard_full"
                            )
                            binding.nativeAdView.visible()
                            binding.loadingView.root.gone()
                        } else {
                            binding.loadingView.root.visible()
                            adManager.loadNativeAd(
                                requireActivity(),
                                "native_onboard_full"
                            ) {
                                // Runs once the load ends. Going through the
                                // handler lets removeCallbacksAndMessages drop a show that is
                                // still pending.
                                adManager.showNativeAdOnHandler(
                                    handler,
                                    this,
                                    binding.nativeAdView,
                                    "native_onboard_full"
                                )
                                binding.nativeAdView.visible()
                                binding.loadingView.root.gone()
                            }
                        }
                    }
            }
        })
    }

    override fun setupViews() {
        logFragmentEvent("show_full_native_onboarding_md", null)
        binding.btnNextPageFsn.setOnClick {
            viewModel.increaseClickNumber()
        }

        // timeDismiss is read as seconds. For example, 3 gives a 3000 ms timer that ticks every
        // 1000 ms, and its onFinish hides the layout and shows the button. Null, 0 or a negative
        // value takes the else branch.
        val timeDismiss = loadEnableConfig().commonOnboardingConfig?.timeDismiss
        if((timeDismiss ?: 0) > 0) {
            countDownTimer = object : CountDownTimer(((timeDismiss?: 0) * 1000L), 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    binding.layout.invisible()
                    binding.btnNextPageFsn.visible()
                }
            }
            countDownTimer?.start()
        } else {
            // With no positive delay, the layout is hidden and the next button shown at once.
            _binding?.layout?.invisible()
            _binding?.btnNextPageFsn?.visible()
        }
    }

    override fun onBindingReady() {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Runs on every destroy, so a show queued by the load callback never runs after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnOnboardingItemChange?) {
        // Events are ignored while the fragment is detached. A null event has a null itemType,
        // which differs from the advertisement value, so it also clears the handler.
        if (context != null) {
            if (event?.itemType != OnboardingItemType.ADVERTISEMENT.value) {
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check keeps the fragment from registering twice. onViewCreated can run again for a
        // recreated view, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    override fun onResume() {
        super.onResume()
        // The ad view is made visible again on each resume.
        binding.nativeAdView.visible()
        logEvent(requireContext(), FullNativeOnboardingFragment::class.java.simpleName)
    }

}
