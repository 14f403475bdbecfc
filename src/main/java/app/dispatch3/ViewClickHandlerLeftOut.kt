/*
 * Holds click actions for ViewClickHandler as two private extension functions whose when branches
 * cast the handler's t to the expected host and act on it, with the clicked view available as
 * view. The branches do one of the following: clear or toggle text fields, open or dismiss option
 * popups, or rebuild a player's config through a builder and apply it. Others start hint animators
 * chosen by view id or pass the click to a component class's static handler. Several branches
 * repeat the same steps for two host families: 7 and 26, 8 and 27, 9 and 28, and case 10 with the
 * else branch of the second function. Both functions return null, including the early exit in case
 * 2.
 */
package app.dispatch3

// Cases moved unchanged out of ViewClickHandler.kt; this file stays out of the build. Nothing in
// the app constructs ViewClickHandler with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import android.text.method.PasswordTransformationMethod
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

import app.ads6.CommonUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.norridor.ui.fragment.onboarding_v2.CommonOnboardingV2Fragment

import app.ads2.HintAnimator

private fun ViewClickHandler.leftOutCases(): Any? {
    when (0) {
                0 -> {
                    val host = t as SearchFieldController
                    val editText = host.editText
                    // A null edit text makes the click do nothing; otherwise the text is cleared
                    // and refreshState runs so the host can react to the empty field.
                    if (editText != null) {
                        // clear() empties the existing Editable in place instead of assigning new
                        // text; a null text skips it but refreshState still runs.
                        editText.text?.clear()
                        host.refreshState()
                    }
                }

                1 -> {
                    (t as DoubleTapDetector).handleClick()
                }

                2 -> {
                    val host = t as PasswordFieldController
                    // The early return means the non-null assertions below only ever run on a
                    // field that was present at this point.
                    val editText = host.editText ?: return null
                    // The cursor end is saved before the transformation changes and put back
                    // afterwards, so toggling visibility keeps the caret where the user left it.
                    val cursorPosition = editText.selectionEnd
                    // Masked text, with a PasswordTransformationMethod active, becomes plain by
                    // removing the transformation; any other state, including no transformation at
                    // all, switches to the masked form.
                    if (host.editText != null && host.editText!!.transformationMethod is PasswordTransformationMethod) {
                        host.editText!!.transformationMethod = null
                    } else {
                        host.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, and then no cursor is
                    // restored.
                    if (cursorPosition >= 0) {
                        host.editText!!.setSelection(cursorPosition)
                    }
                    host.refreshState()
                }

                6 -> {
                    OptionsMenuController.onMenuButtonClick(t as OptionsMenuController)
                }

                // The player's current config is copied into a builder, type 1 is reset and then
                // enabled, and the rebuilt config is applied. The string resource then replaces
                // the adapter's description at index 1 before the popup is dismissed.
                7 -> {
                    val host = t as OptionsHostHolder
                    val controller = host.menuController
                    val player = controller.player
                    // With no player the click changes nothing and the popup stays open.
                    if (player != null) {
                        val config = (player as ConfigStore).currentConfig()
                        // The config is applied to a second read of controller.player rather than
                        // to the player checked above.
                        val currentPlayer = controller.player
                        val builder = RequestConfigBuilder(config)
                        builder.resetType(1)
                        builder.enableType(1)
                        val newConfig = RequestConfig(builder)
                        (currentPlayer as ConfigStore).applyConfig(newConfig)
                        val string = controller.getResources().getString(2132017457)
                        controller.optionsAdapter.descriptions[1] = string
                        controller.popup.dismiss()
                    }
                }

                8 -> {
                    val host = t as OptionViewHolder
                    val position = host.adapterPosition
                    val viewModel = host.menuController
                    val context = viewModel.anchorView
                    // Adapter position 0 opens the primary list and 1 the secondary list, both
                    // anchored at anchorView, which must be non-null for those two. Any other
                    // position, including -1 for a holder not bound to the adapter, dismisses the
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
                        // Type 3 is reset and typeFlags set to -3, which in two's complement has
                        // every bit set except the one of value 2. The config is then applied and
                        // the popup closed with no description change.
                        builder.resetType(3)
                        builder.typeFlags = -3
                        val newConfig = RequestConfig(builder)
                        (currentPlayer as ConfigStore).applyConfig(newConfig)
                        controller.popup.dismiss()
                    }
                }

                10 -> {
                    val animationHelper = t as HintAnimator
                    // reset runs before either animator starts, so each click starts from the
                    // reset state; a view id matching neither case only resets.
                    animationHelper.reset()
                    when (view.id) {
                        2131362322 -> animationHelper.firstAnimator.start()
                        2131362321 -> animationHelper.secondAnimator.start()
                    }
                }

                // Cases 13 to 24 each hand the host and the clicked view to the static handler of
                // the component class the host was cast to.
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
                    // Both a player and hasCapability(29) on it are required before the config is
                    // touched; unlike case 7, a player lacking that capability leaves the popup
                    // open.
                    if (player != null && (player as ConfigCapabilityChecker).hasCapability(29)) {
                        // The steps follow case 7 — type 1 reset then enabled, description at
                        // index 1 replaced, popup dismissed — but through ConfigStoreImpl and
                        // SelectionParams.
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
                    // The position rule is the same as case 8, but uses bindingAdapterPosition,
                    // the holder's position within the adapter that bound it.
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
                    // This branch uses the same capability gate as case 26, then the type 3 reset
                    // and typeFlags of -3 as in case 9.
                    if (player != null && (player as ConfigCapabilityChecker).hasCapability(29)) {
                        val config = (controller.player as ConfigStoreImpl).currentConfig()
                        val currentPlayer = controller.player
                        val builder = SelectionParamsBuilder(config)
                        builder.resetType(3)
                        builder.typeFlags = -3
                        val newConfig = SelectionParams(builder)
                        (currentPlayer as ConfigStoreImpl).applyConfig(newConfig)
                        controller.popup.dismiss()
                    }
                }

    }
    return null
}

private fun ViewClickHandler.leftOutCases2(): Any? {
    when (0) {
                // The get-started click is tracked first. removeCallbacksAndMessages(null) then
                // drops every pending callback and message on the fragment's handler, so nothing
                // queued there runs after this click. Onboarding is finished only when a listener
                // is set.
                5 -> {
                    val fragment = t as CommonOnboardingV2Fragment
                    CommonUtils.trackEvent(fragment, "onboard_click_get_started_md", null)
                    fragment.handler.removeCallbacksAndMessages(null)
                    // The listener is cast to MainActivity when it is non-null, so a listener of
                    // another type throws at that cast.
                    val activity = fragment.onboardingListener
                    if (activity != null) {
                        (activity as MainActivity).finishOnboarding()
                    }
                }
                else -> {
                    // else matches every subject but 5 and repeats case 10 of the first function:
                    // reset, then start the animator picked by the clicked view's id.
                    val animationHelper = t as HintAnimator
                    animationHelper.reset()
                    when (view.id) {
                        2131362322 -> animationHelper.firstAnimator.start()
                        2131362321 -> animationHelper.secondAnimator.start()
                    }
                }

    }
    return null
}
