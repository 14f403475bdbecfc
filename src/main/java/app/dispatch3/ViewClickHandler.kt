/*
 * Routes clicks from one listener type to several screens, choosing the branch by kind and casting
 * target to match. Kind 3 drives the onboarding pager: it advances a page and records the
 * selection, or on the last page saves the chosen topics and then leaves for a purchase screen, a
 * splash interstitial or a fixed destination. Kind 4 dismisses a dialog and pops the back stack.
 * Kinds 11 and 12 forward the click to callbacks stored on view holders.
 */
package app.dispatch3

import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import app.home.SaveInterestTopicCoroutine
import app.home.SelectItemAt
import app.ui.adapter.FavouriteViewHolder
import app.ui.adapter.MyRequestViewHolder
import app.ui.dispatch.SplashAdCallback
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import app.helpers.AppUtils
import ads.helpers.AdUtils
import review.requestInAppReview
import app.sketch.ui.ButtonBindingDelegate
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Click-listener host
class ViewClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * One listener type serves many targets: kind picks the branch, and target must be of the type
     * that branch casts to or a ClassCastException is thrown. Any other kind does nothing.
     */
    override fun onClick(view: View) {
        val t = target
        when (kind) {
                3 -> {
                    val fragment = t as OBCustomFragment
                    // The page index is read before any change; with 4 items, index 3 counts as
                    // the last page. A null adapter always takes the continue branch.
                    val currentItem = fragment.binding!!.viewPager.currentItem
                    val pagerAdapter = fragment.onboardingAdapter
                    if (pagerAdapter != null && currentItem == pagerAdapter.items.size - 1) {
                        AppUtils.logFragmentEventDefault(fragment, "favourite_topic_click_start")
                        val mainViewModel = fragment.mainViewModel
                        val listPackModelOB = fragment.viewModel.items.value.filterIsInstance<PackModelOB>()
                        // Topic saving runs on the IO dispatcher without being awaited, so
                        // navigation below goes ahead at once and the save may finish after the
                        // screen is left.
                        mainViewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = SaveInterestTopicCoroutine(listPackModelOB, mainViewModel)
                        )
                        // The first value of the pair decides whether to offer a purchase; the
                        // second is a name turned into a navigation id, with null replaced by an
                        // empty string first.
                        val pair = fragment.mainViewModel.shouldShowIap(IapPosition.ONBOARDING)
                        // The purchase screen is shown only when purchases are enabled, the pair
                        // allows it and the user is not premium; otherwise the ad-or-navigate path
                        // runs.
                        if (AppConfigs.isIapEnabled() && pair.first && !AppPrefs.isPremium()) {
                            fragment.navigateTo(pair.second.orEmpty().getIapNavId(), null)
                            return
                        } else {
                            val adName = AdUtils.customSplashAdKey(fragment)
                            val logMessage = "adItemKeyCustomSplashLoaded: $adName"
                            Log.d(fragment.logTag, logMessage)
                            // The interstitial is tried only when a splash ad key exists; without
                            // one the fragment navigates directly.
                            if (adName != null) {
                                AppUtils.showInterstitialAd(
                                    fragment,
                                    "splash_custom",
                                    SplashAdCallback(fragment, 1)
                                )
                            } else {
                                fragment.navigateTo(2131362407, null)
                            }
                        }
                    } else {
                        AppUtils.logFragmentEventDefault(fragment, "onboarding_click_continue_" + currentItem)
                        val config = fragment.viewModel.selectedItem.value as? OnboardConfigItem
                        // The review prompt appears only when the selected item is an
                        // OnboardConfigItem with the flag set, and the app is marked as rated
                        // before the request.
                        if (config != null && config.getShowRateAfterOBSafe()) {
                            AppPrefs.setHasRatedApp()
                            requestInAppReview(fragment, null)
                        }
                        val binding = fragment.binding!!
                        val nextItem = fragment.binding!!.viewPager.currentItem + 1
                        binding.viewPager.currentItem = nextItem
                        val onboardingViewModel = fragment.viewModel
                        // The selection uses the captured index plus one, so the view model
                        // follows the page the pager was just moved to.
                        onboardingViewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = { SelectItemAt(onboardingViewModel, currentItem + 1)() }
                        )
                    }
                }

                4 -> {
                    val fragment: DialogFragment = t as ButtonBindingDelegate
                    val dialog = fragment.dialog
                    dialog?.dismiss()
                    // popBackStack returns false when the destination is not on the stack, in
                    // which case the second destination is tried; false keeps each destination
                    // itself.
                    if (!fragment.findNavController().popBackStack(2131362742, false)) {
                        fragment.findNavController().popBackStack(2131362736, false)
                    }
                }

                11 -> {
                    val host = t as FavouriteViewHolder
                    // A null callback makes the click do nothing.
                    host.onFavouriteClick?.invoke()
                }

                12 -> {
                    val host = t as MyRequestViewHolder
                    host.onMyRequestClick?.invoke()
                }

            }
    }
}
