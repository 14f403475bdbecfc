/*
 * No-argument callback whose behaviour is fixed by an action code at construction. Code 0 sends a
 * feedback email through XmlUtils with a null second argument. Any other code opens the app's
 * store page with a VIEW intent. Both branches do nothing while the fragment has no activity.
 */
package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting.SettingsFragment
import common.XmlUtils

public class OpenSettingsAction(private val fragment: SettingsFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                val activity = fragment.activity
                if (activity != null) {
                    XmlUtils.sendFeedbackEmail(activity, null)
                }
            }

            else -> {
                val activity: Context? = fragment.activity
                if (activity != null) {
                    val packageName = activity.packageName
                    // Any exception from starting the activity, such as no app handling the market
                    // scheme, is printed rather than thrown.
                    try {
                        val intent: Intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse("market://details?id=$packageName")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
