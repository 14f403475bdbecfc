package app.helpers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import extensions.navigateSafe as navControllerNavigateSafe

/*
 * The screens' shorthand for the nav controller.
 */

/** Navigates to [id] only when the screen on top can reach it. */
fun Fragment.navigateSafe(id: Int, args: Bundle?) = findNavController().navControllerNavigateSafe(id, args)

// The screens' calls on themselves, in extension form, into AppUtils.

fun Fragment.logFragmentEvent(eventName: String, params: HashMap<String, String?>? = null, actionLevel: Boolean = false) =
    AppUtils.logFirebaseEvent(this, eventName, params, actionLevel)

fun Fragment.requestPostFragmentResultF(actionId: Int, bundle: Bundle?) =
    AppUtils.postFragmentResult(this, actionId, bundle)

fun Fragment.hasCameraPermission(): Boolean = AppUtils.hasCameraPermission(this)

fun Fragment.requestCameraPermission(onGranted: Runnable) = AppUtils.requestCameraPermission(this, onGranted)

fun Fragment.showInterstitialAd(placementId: String, onAdComplete: Runnable) =
    AppUtils.showInterstitialAd(this, placementId, onAdComplete)

/** One step back, when the screen is still on the graph; false when nothing was popped. */
fun Fragment.popBackStackSafely(): Boolean =
    findNavController().let { it.currentDestination != null && it.popBackStack() }

/**
 * A list of the draw [items] with [current] checked: a pick runs [onSelect] and closes it, a
 * dismissal without a pick runs [onDismiss]. The caller shows it.
 */
fun <T : Enum<T>> Fragment.showDrawTypePopup(onSelect: (T) -> Unit, onDismiss: () -> Unit, items: List<T>, current: T?) =
    androidx.appcompat.app.AlertDialog.Builder(requireContext())
        .setSingleChoiceItems(items.map { it.name }.toTypedArray(), items.indexOf(current)) { dialog, which ->
            onSelect(items[which])
            dialog.dismiss()
        }
        .setOnCancelListener { onDismiss() }
        .create()
