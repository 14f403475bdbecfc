/*
 * Shows one onboarding pager page with the OnboardingItem parcelled in its arguments under
 * "ONBOARDING_ITEM", and logs a screen view on each resume. Without that argument, the bound views
 * stay as inflated.
 */
package onboarding

import android.os.Bundle
import android.view.View
import app.base.BaseBindingFragment
import com.norridor.data.model.OnboardingItem
import databinding.OnboardingItemBinding
import analytics.logScreenView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.loadImageWithThumbnail

class OnboardingPageFragment : BaseBindingFragment<OnboardingItemBinding>() {

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OnboardingItemBinding = OnboardingItemBinding.inflate(layoutInflater)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A pager's page: its view stays in the page, with no dialog window of its own.
    showsDialog = false
  }

  override fun onBindView() {
    // A title resource is resolved with getString, and a null title shows an empty string. The
    // image view is made visible even when imageRes is null, in which case nothing is loaded.
    arguments?.getParcelable<OnboardingItem>("ONBOARDING_ITEM")?.let { item ->
      binding.tvTitle.text = item.title?.let { getString(it) } ?: ""

      binding.ivOnboarding.visibility = View.VISIBLE
      item.imageRes?.let { imageRes ->
        binding.ivOnboarding.loadImageWithThumbnail(imageRes)
      }
    }
  }

  override fun setupListeners() {
  }

  override fun onResume() {
    super.onResume()
    val context = requireContext()
    val screenName = OnboardingPageFragment::class.java.simpleName
    logScreenView(context, screenName)
  }

}
