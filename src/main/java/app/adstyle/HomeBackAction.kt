/*
 * Runs one of the home screen's deferred steps, chosen by kind: 0, 1 and 2 navigate to the
 * lessons, profile and draw destinations, and any other kind handles a back press.
 * HomeClickHandler passes kinds 0 to 2 as the completion that runs after an interstitial ad.
 */
package app.adstyle

import androidx.core.view.GravityCompat
import app.helpers.AppUtils
import app.dialog.ExitDialogFragment
import app.ui.binding.HomeBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import config.AdLog

class HomeBackAction(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
                0 -> AppUtils.postFragmentResult(fragment, R.id.lessonsFragment, null)

                1 -> AppUtils.postFragmentResult(fragment, R.id.profileFragment, null)

                2 -> AppUtils.postFragmentResult(fragment, R.id.drawFragment, null)

                else -> {
                    // Back closes an open start drawer first; only with the drawer shut does it
                    // show the exit dialog, or finish the activity when that flag is off.
                    val isDrawerOpen = (fragment.binding!! as HomeBinding).drawerLayout.isDrawerOpen(GravityCompat.START)
                    if (isDrawerOpen) {
                        AppUtils.logFragmentEventDefault(
                            fragment,
                            "setting_click_back"
                        )

                        fragment.closeDrawer()
                    } else {
                        if (AdLog.getBoolean("is_exit_dialog_enable")) {
                            ExitDialogFragment()
                                .show(fragment.childFragmentManager, null)
                        } else fragment.activity?.finish()
                    }
                }
        }
    }
}
