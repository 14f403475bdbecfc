/*
 * Runs a settings action that needs both the host activity and the home fragment: 0 passes work to
 * runAfterAd, 1 opens the feedback dialog, and anything else opens the feedback email.
 */
package app.adstyle

import androidx.fragment.app.FragmentActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.HomeFragment
import com.moloco.sdk.internal.publisher.nativead.model.g_2
import consent.runAfterAd
import utils.XmlUtils

class SettingsDialogAction(
    private val activity: FragmentActivity,
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> activity.runAfterAd(g_2(19, fragment, activity))

            1 -> {
                // app_name comes from the fragment's resources, so the fragment must still be
                // attached when this runs.
                val appName = fragment.getString(R.string.app_name)
                XmlUtils.showFeedbackDialog(activity, appName)
            }

            else -> {
                val appName = fragment.getString(R.string.app_name)
                XmlUtils.showFeedbackEmail(activity, appName)
            }
        }
    }
}
