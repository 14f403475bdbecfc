package common

import android.view.View
import androidx.fragment.app.Fragment
import app.helpers.setDebouncedClickListener
import app.helpers.AppUtils
import kotlinx.coroutines.flow.Flow

/*
 * Forms of the screens' flow collection that take the collector as the compiled suspend lambda
 * classes of the search and emoji screens build it (a Function2 of the value and its
 * continuation).
 */

/** Collects [flow] into [collector] while the fragment is started; a newer value cancels the work on the last. */
@Suppress("UNCHECKED_CAST")
fun collectLatestInFragment(fragment: Fragment, flow: Flow<Any?>, collector: Function2<*, *, *>) =
    AppUtils.collectLatestInFragment(fragment, flow, collector as suspend (Any?) -> Unit)

/** The same for a collector written as a Kotlin suspend function. */
@JvmName("collectLatestInFragmentTyped")
fun <T> collectLatestInFragment(fragment: Fragment, flow: Flow<T>, collector: suspend (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    AppUtils.collectLatestInFragment(fragment, flow, collector as suspend (Any?) -> Unit)
}

/** Extension form, as the emoji-mix screens call it on themselves. */
@JvmName("collectLatestInFragmentOf")
fun <T> Fragment.collectLatestInFragment(flow: Flow<T>, collector: suspend (T) -> Unit) =
    collectLatestInFragment(this, flow, collector)

/** Runs [onClick] for each tap on the view, taps in quick succession counting once. */
fun View.collectClicksInFragment(onClick: () -> Unit) = setDebouncedClickListener { onClick() }
