/*
 * Shows a native ad view as an onboarding page and logs a screen_view analytics event on each
 * resume. It registers with the default EventBus once its view exists and unregisters in
 * onDestroy, and receives item-change events on the main thread in between. Events for any item
 * type other than "advertisement", including a null event, clear pending work on the main-thread
 * handler, as onDestroy also does.
 */
package onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import app.base.BaseBindingFragment
import com.veltelix.ads.ads.utility.OnOnboardingItemChange
import com.google.firebase.messaging.o_2
import databinding.OnboardingAdBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.pool.ViewUtils

class OnboardingAdFragment : BaseBindingFragment<OnboardingAdBinding>() {

    private val viewModel: OnboardingViewModel by sharedViewModel()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createBinding(): OnboardingAdBinding = OnboardingAdBinding.inflate(layoutInflater)

    override fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { }
    }

    override fun setupListeners() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mainHandler.removeCallbacksAndMessages(null)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnOnboardingItemChange?) {
        // Events can arrive while the fragment is detached; without a context they are ignored.
        if (context == null) return
        when (event?.itemType) {
            "advertisement" -> {}

            else -> {
                mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.prepare(binding.nativeAdView)
        val context = requireContext()
        val screenName = OnboardingAdFragment::class.java.simpleName
        val analytics = o_2(context).I().firebaseAnalytics
        analytics.a(bundleOf("screen_name" to screenName, "screen_class" to screenName), "screen_view")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws on a second registration of the same subscriber. Registration lasts
        // until onDestroy, so a recreated view must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
