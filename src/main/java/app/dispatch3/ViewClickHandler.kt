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
import app.ads2.HintAnimator
import app.rate.RateDialogHelper
import app.sketch.ui.ButtonBindingDelegate
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment
import kotlinx.coroutines.Dispatchers

// Click-listener host
class ViewClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * One listener type serves many targets: kind picks the branch, and target must be of the type
     * that branch casts to or a ClassCastException is thrown. Any kind outside 0..28 falls to the
     * last branch and is treated as a HintAnimator.
     */
    override fun onClick(view: View) {
        val t = target
        when (kind) {
                3 -> {
                    val fragment = t as OBCustomFragment
                    val currentItem = fragment.binding!!.viewPager.currentItem
                    val pagerAdapter = fragment.pagerAdapter
                    // This is true only on the last page, e.g. with 4 items only at index 3. A
                    // null adapter never counts as the last page, so the click just advances.
                    if (pagerAdapter != null && currentItem == pagerAdapter.items.size - 1) {
                        AppUtils.logEvent(fragment, "favourite_topic_click_start")
                        val mainViewModel = fragment.mainViewModel
                        val listPackModelOB = fragment.onboardingViewModel.listPackModelOB
                        android.support.v4.media.session.b_2.w(
                            mainViewModel,
                            Dispatchers.IO,
                            SaveInterestTopicCoroutine(listPackModelOB, mainViewModel, null),
                            2
                        )
                        // pair.first gates the purchase screen for this position and pair.second
                        // supplies its destination. The purchase screen also needs the config
                        // switch on and no prior purchase.
                        val pair = fragment.mainViewModel.iapConfigFor(IapPosition.ONBOARDING)
                        if (AppConfigs.canShowIap() && pair.first && !AppPrefs.isPremium()) {
                            AppUtils.navigate(fragment, pair.second.getIapNavId(), null)
                            // Returning here keeps the splash ad and the fallback navigation from
                            // also running.
                            return
                        } else {
                            val adName = AdUtils.customSplashAdKey(fragment)
                            val logMessage = "adItemKeyCustomSplashLoaded: $adName"
                            Log.d(fragment.logTag, logMessage)
                            // With no ad key, no ad is attempted and the flow navigates straight
                            // on.
                            if (adName != null) {
                                AppUtils.showAd(
                                    fragment,
                                    "splash_custom",
                                    SplashAdCallback(fragment, 1)
                                )
                            } else {
                                AppUtils.navigate(fragment, 2131362407, null)
                            }
                        }
                    } else {
                        // The suffix is the zero-based page index, e.g.
                        // "onboarding_click_continue_0" on the first page.
                        AppUtils.logEvent(fragment, "onboarding_click_continue_" + currentItem)
                        val config = fragment.onboardingViewModel.onboardConfig.value
                        if (config != null && config.showRateAfterOBSafe) {
                            // The rate prompt is recorded as shown before it is displayed.
                            AppPrefs.markRateShown()
                            RateDialogHelper.show(fragment, null)
                        }
                        val binding = fragment.binding!!
                        // The pager is advanced one page, and the view model receives the same
                        // index (currentItem + 1) so both stay in step.
                        val nextItem = fragment.binding!!.viewPager.currentItem + 1
                        binding.viewPager.currentItem = nextItem
                        val onboardingViewModel = fragment.onboardingViewModel
                        android.support.v4.media.session.b_2.w(
                            onboardingViewModel,
                            Dispatchers.IO,
                            SelectItemAt(onboardingViewModel, currentItem + 1, null),
                            2
                        )
                    }
                }

                4 -> {
                    val fragment: DialogFragment = t as ButtonBindingDelegate
                    val dialog = fragment.dialog
                    dialog?.dismiss()
                    // The second destination is popped only when popping the first returns false.
                    if (!fragment.findNavController().popBackStack(2131362742, false)) {
                        fragment.findNavController().popBackStack(2131362736, false)
                    }
                }

                11 -> {
                    val host = t as FavouriteViewHolder
                    // A null callback makes the click a no-op.
                    host.onFavouriteClick?.invoke()
                }

                12 -> {
                    val host = t as MyRequestViewHolder
                    host.onMyRequestClick?.invoke()
                }

            }
    }
}
