package app.dispatch3

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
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
import app.ads2.OptionsHostHolder
import app.ads2.OptionViewHolder
import app.ads2.OptionsMenuController
import app.player.ConfigStore
import app.player.selection.RequestConfig
import app.player.selection.RequestConfigBuilder
import app.toolbar.ToolbarMenuController
import app.toolbar.ToolbarMenuHolder
import app.toolbar.ToolbarOptionViewHolder
import app.playback.ConfigStoreImpl
import app.playback.selection.SelectionParams
import app.playback.selection.SelectionParamsBuilder
import app.capability.ConfigCapabilityChecker
import app.rate.RateDialogHelper
import app.ads6.CommonUtils
import app.dialogs.NavigationDialogFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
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
                0 -> {
                    val host = t as SearchFieldController
                    val editText = host.editText
                    if (editText != null) {
                        // A null field makes the click a no-op. Otherwise the text is cleared and
                        // the host refreshes so its UI matches the empty field.
                        editText.text?.clear()
                        host.refreshState()
                    }
                }

                1 -> {
                    (t as DoubleTapDetector).handleClick()
                }

                2 -> {
                    val host = t as PasswordFieldController
                    val editText = host.editText ?: return
                    // selectionEnd is read before the transformation method is swapped so the
                    // caret can be put back afterwards. It is negative when there is no selection,
                    // so restoring is skipped in that case.
                    val cursorPosition = editText.selectionEnd
                    // A PasswordTransformationMethod means the text is masked. Clearing it shows
                    // plain text, and any other state masks it again, so each click toggles.
                    if (host.editText != null && host.editText!!.transformationMethod is PasswordTransformationMethod) {
                        host.editText!!.transformationMethod = null
                    } else {
                        host.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPosition >= 0) {
                        host.editText!!.setSelection(cursorPosition)
                    }
                    host.refreshState()
                }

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
                    val fragment: DialogFragment = t as NavigationDialogFragment
                    val dialog = fragment.dialog
                    dialog?.dismiss()
                    // The second destination is popped only when popping the first returns false.
                    if (!AppUtils.popBackStack(fragment, 2131362742)) {
                        AppUtils.popBackStack(fragment, 2131362736)
                    }
                }

                5 -> {
                    val fragment = t as CommonOnboardingV2Fragment
                    CommonUtils.trackEvent(fragment, "onboard_click_get_started_md", null)
                    // All pending callbacks and messages are dropped before onboarding finishes,
                    // so none run afterwards.
                    fragment.handler.removeCallbacksAndMessages(null)
                    val activity = fragment.onboardingListener
                    // A null listener makes the click only log and clear the handler. A non-null
                    // listener must be a MainActivity or the cast throws.
                    if (activity != null) {
                        (activity as MainActivity).finishOnboarding()
                    }
                }

                6 -> {
                    OptionsMenuController.onMenuButtonClick(t as OptionsMenuController)
                }

                7 -> {
                    val host = t as OptionsHostHolder
                    val controller = host.menuController
                    val player = controller.player
                    if (player != null) {
                        // The new config is built from the current one, so only type 1 changes: it
                        // is reset, then enabled.
                        val config = (player as ConfigStore).currentConfig()
                        val currentPlayer = controller.player
                        val builder = RequestConfigBuilder(config)
                        builder.resetType(1)
                        builder.enableType(1)
                        val newConfig = RequestConfig(builder)
                        (currentPlayer as ConfigStore).applyConfig(newConfig)
                        val string = controller.getResources().getString(2132017457)
                        // Slot 1 of the option descriptions is updated to match the choice just
                        // applied.
                        controller.optionsAdapter.descriptions[1] = string
                        controller.popup.dismiss()
                    }
                }

                8 -> {
                    val host = t as OptionViewHolder
                    val position = host.adapterPosition
                    val viewModel = host.menuController
                    val context = viewModel.anchorView
                    // Only rows 0 and 1 open a sub-popup, and both need a non-null anchorView. Any
                    // other position, including a negative "no position" value, just closes the
                    // popup.
                    if (position == 0) {
                        viewModel.showPopup(viewModel.primaryAdapter, context!!)
                    } else if (position == 1) {
                        viewModel.showPopup(viewModel.secondaryAdapter, context!!)
                    } else {
                        viewModel.popup.dismiss()
                    }
                }

                9 -> {
                    val host = t as OptionsHostHolder
                    val controller = host.menuController
                    val player = controller.player
                    if (player != null) {
                        val config = (player as ConfigStore).currentConfig()
                        val currentPlayer = controller.player
                        val builder = RequestConfigBuilder(config)
                        // Type 3 is reset, then typeFlags is set to -3, which has every bit set
                        // except the bit of value 2.
                        builder.resetType(3)
                        builder.typeFlags = -3
                        val newConfig = RequestConfig(builder)
                        (currentPlayer as ConfigStore).applyConfig(newConfig)
                        controller.popup.dismiss()
                    }
                }

                10 -> {
                    val animationHelper = t as HintAnimator
                    // reset() runs first so a new animation never overlaps one already running.
                    // Clicks on views with other ids only reset.
                    animationHelper.reset()
                    when (view.id) {
                        2131362322 -> animationHelper.firstAnimator.start()
                        2131362321 -> animationHelper.secondAnimator.start()
                    }
                }

                11 -> {
                    val host = t as FavouriteViewHolder
                    // A null callback makes the click a no-op.
                    host.onItemClick?.invoke()
                }

                12 -> {
                    val host = t as MyRequestViewHolder
                    host.onItemClick?.invoke()
                }

                13 -> {
                    ComponentButton.a(t as ComponentButton, view)
                }

                14 -> {
                    ComponentFrameLayout.a(t as ComponentFrameLayout, view)
                }

                15 -> {
                    ComponentGridView.a(t as ComponentGridView, view)
                }

                16 -> {
                    ComponentHorizontalScrollView.a(t as ComponentHorizontalScrollView, view)
                }

                17 -> {
                    ComponentImageView.a(t as ComponentImageView, view)
                }

                18 -> {
                    ComponentInduceClickView.a(t as ComponentInduceClickView, view)
                }

                19 -> {
                    ComponentLinearLayout.a(t as ComponentLinearLayout, view)
                }

                20 -> {
                    ComponentListView.a(t as ComponentListView, view)
                }

                21 -> {
                    ComponentRelativeLayout.a(t as ComponentRelativeLayout, view)
                }

                22 -> {
                    ComponentScrollView.a(t as ComponentScrollView, view)
                }

                23 -> {
                    ComponentTextView.a(t as ComponentTextView, view)
                }

                24 -> {
                    ComponentWebView.a(t as ComponentWebView, view)
                }

                25 -> {
                    ToolbarMenuController.onMenuButtonClick(t as ToolbarMenuController)
                }

                26 -> {
                    val host = t as ToolbarMenuHolder
                    val controller = host.menuController
                    val player = controller.player
                    // With no player, or without capability 29, nothing is applied and the popup
                    // stays open.
                    if (player != null && (player as ConfigCapabilityChecker).hasCapability(29)) {
                        // Same steps as kind 7, using the SelectionParams types.
                        val config = (controller.player as ConfigStoreImpl).currentConfig()
                        val currentPlayer = controller.player
                        val builder = SelectionParamsBuilder(config)
                        builder.resetType(1)
                        builder.enableType(1)
                        val newConfig = SelectionParams(builder)
                        (currentPlayer as ConfigStoreImpl).applyConfig(newConfig)
                        val string = controller.getResources().getString(2132017457)
                        controller.optionsAdapter.descriptions[1] = string
                        controller.popup.dismiss()
                    }
                }

                27 -> {
                    val host = t as ToolbarOptionViewHolder
                    // bindingAdapterPosition is used here; the row handling is otherwise the same
                    // as kind 8.
                    val position = host.bindingAdapterPosition
                    val viewModel = host.menuController
                    val context = viewModel.anchorView
                    if (position == 0) {
                        viewModel.showPopup(viewModel.primaryAdapter, context!!)
                    } else if (position == 1) {
                        viewModel.showPopup(viewModel.secondaryAdapter, context!!)
                    } else {
                        viewModel.popup.dismiss()
                    }
                }

                28 -> {
                    val host = t as ToolbarMenuHolder
                    val controller = host.menuController
                    val player = controller.player
                    // Same capability gate as kind 26; without it the click does nothing.
                    if (player != null && (player as ConfigCapabilityChecker).hasCapability(29)) {
                        val config = (controller.player as ConfigStoreImpl).currentConfig()
                        val currentPlayer = controller.player
                        val builder = SelectionParamsBuilder(config)
                        // Same as kind 9: type 3 is reset and typeFlags is set to -3.
                        builder.resetType(3)
                        builder.typeFlags = -3
                        val newConfig = SelectionParams(builder)
                        (currentPlayer as ConfigStoreImpl).applyConfig(newConfig)
                        controller.popup.dismiss()
                    }
                }

                else -> {
                    // Same steps as kind 10.
                    val animationHelper = t as HintAnimator
                    animationHelper.reset()
                    when (view.id) {
                        2131362322 -> animationHelper.firstAnimator.start()
                        2131362321 -> animationHelper.secondAnimator.start()
                    }
                }
            }
    }
}
