package helpers

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.helpers.AppUtils

/*
 * Extension forms of the screen helpers in app.helpers.AppUtils, as the screens call them.
 */

fun Fragment.addBackPressCallback(onBack: () -> Unit) = AppUtils.addBackPressCallback(this, Runnable(onBack))

fun Fragment.logFragmentEventDefault(eventName: String, params: HashMap<String, String?>? = null) =
    AppUtils.logFragmentEventDefault(this, eventName, params)

/** Navigates to [destinationId] with [bundle] once the screen's view is ready. */
fun Fragment.postFragmentResult(destinationId: Int, bundle: Bundle?) =
    AppUtils.postFragmentResult(this, destinationId, bundle)
