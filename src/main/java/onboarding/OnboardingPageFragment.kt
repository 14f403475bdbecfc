package onboarding

import android.view.View
import androidx.core.os.bundleOf
import app.base.BaseBindingFragment
import com.google.firebase.messaging.o_2
import com.norridor.data.model.OnboardingItem
import databinding.OnboardingItemBinding
import app.ads6.CommonUtils

class OnboardingPageFragment : BaseBindingFragment<OnboardingItemBinding>() {

  override fun createBinding(): OnboardingItemBinding = OnboardingItemBinding.inflate(layoutInflater)

  override fun bindItem() {
    // With no item in the arguments, the views keep their layout defaults.
    arguments?.getParcelable<OnboardingItem>("ONBOARDING_ITEM")?.let { item ->
      binding.tvTitle.text = item.title?.let { getString(it) } ?: ""

      // The image view is shown even when imageRes is null.
      binding.ivOnboarding.visibility = View.VISIBLE
      item.imageRes?.let { imageRes ->
        CommonUtils.loadThumbnail(binding.ivOnboarding, imageRes)
      }
    }
  }

  override fun setupListeners() {
  }

  override fun onResume() {
    super.onResume()
    val context = requireContext()
    val screenName = OnboardingPageFragment::class.java.simpleName
    val analytics = o_2(context).I().firebaseAnalytics
    analytics.a(bundleOf("screen_name" to screenName, "screen_class" to screenName), "screen_view")
  }

}
