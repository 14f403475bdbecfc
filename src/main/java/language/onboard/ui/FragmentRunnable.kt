/*
 * Runs delayed work for the common language fragment and picks its action by index. Index 0
 * recreates the host activity, but only while the fragment is attached. Any other index shows the
 * active tick icon and hides the inactive one.
 */
package language.onboard.ui

import android.widget.ImageView
import app.pool.ViewUtils
import com.norridor.ui.fragment.language.CommonLanguageFragment
import databinding.CommonLanguageBinding

class FragmentRunnable(
        private val fragment: CommonLanguageFragment, private val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> fragment.activity?.recreate()
            else -> {
                val icTickActive: ImageView =
                        (fragment.binding!! as CommonLanguageBinding).tickLayout.icTickActive as ImageView
                ViewUtils.show(icTickActive)
                val icTickUnActive: ImageView =
                        (fragment.binding!! as CommonLanguageBinding).tickLayout.icTickUnActive as ImageView
                ViewUtils.hide(icTickUnActive)
            }
        }
    }
}
