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
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/*
 * Fragment helpers of the support request list: collecting its state, posting a navigation result
 * and its toasts.
 */

/** Collects the non-null values of [flow] while the view is started; a newer value cancels the work on the last. */
fun <T : Any> Fragment.collectLatestInFragment(flow: Flow<T?>, collector: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.filterNotNull().collectLatest(collector) }
    }
}

fun Fragment.showSavedToast() {
    context?.let { Toast.makeText(it, R.string.request_saved_toast, Toast.LENGTH_SHORT).show() }
}
