/*
 * Runs a settings drawer action by kind: navigation to the consent or about screen, the rating
 * dialog, the store listing, or the feedback dialog.
 */
package app.adstyle

import android.content.Intent
import android.net.Uri
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import com.ntxq.ratingdialog.RateAppDialogFragment
import utils.XmlUtils

class HomeSettingsAction(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> AppUtils.postFragmentResult(fragment, R.id.cmpFragment, null)

            1 -> {
                val rateAppDialogFragment = RateAppDialogFragment()
                // The rating dialog's two listeners are new instances of this class: kind 3 opens
                // the store page, and kind 4 falls into the else branch, which shows the feedback
                // dialog with a null app name.
                rateAppDialogFragment.setOnRateListener(HomeSettingsAction(fragment, 3), HomeSettingsAction(fragment, 4))
                rateAppDialogFragment.show(fragment.childFragmentManager, null)
            }

            2 -> AppUtils.postFragmentResult(fragment, R.id.aboutFragment, null)

            3 -> fragment.activity?.let { context ->
                val packageName = context.packageName

                // On a device with no market handler, startActivity throws; the exception is
                // printed and nothing else happens.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("market://details?id=$packageName")

                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> fragment.activity?.let { context ->
                XmlUtils.showFeedbackDialog(context, null)
            }
        }
    }
}
