/*
 * Opens an external page with a VIEW intent chosen by kind: 0 the privacy policy, 1 this app's
 * store listing, anything else the terms page. HomeClickHandler runs each one through
 * runAfterDrawerClose.
 */
package app.adstyle

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

class LinkOpener(
    private val activity: FragmentActivity,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // startActivity throws ActivityNotFoundException when no app handles the URI; the
                // catch only prints it, so the tap does nothing visible.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://sketchapp.example/privacy-policy.php")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                // The store URI is built from the running app's own package name, so it points at
                // whichever build is installed.
                val packageName = activity.packageName
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("market://details?id=$packageName")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://sketchapp.example/term-and-condition.php")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
