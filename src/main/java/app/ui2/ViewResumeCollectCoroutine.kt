/*
 * Hands action, wrapped in RunActionCoroutine, to repeatOnLifecycle on the fragment's view
 * lifecycle at RESUMED.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ViewResumeCollectCoroutine(
    private val fragment: Fragment,
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // viewLifecycleOwner throws when the fragment has no view, so invoke must run while the
        // view exists.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, RunActionCoroutine(action))
    }
}
