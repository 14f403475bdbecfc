/*
 * Click handler for a settings row, whose behaviour is picked by an action code fixed at
 * construction. The clicked ItemSettings argument is never read. Codes 0 to 5 cover language
 * selection, share, rate, feedback, privacy policy and terms of use, and any other code shows the
 * consent form. Every branch except code 0 first logs an event name through AppUtils. Every branch
 * that needs an activity returns silently when the fragment is not attached.
 */
package settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cache.LessonItemBinding
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.ItemSettings
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting.SettingsFragment
import com.ntxq.ratingdialog.RateAppDialogFragment
import common.XmlUtils
import consent.ConsentHelper

public class SettingItemClickListener(private val fragment: SettingsFragment, private val action: Int) : (ItemSettings) -> Unit {
    
    public override fun invoke(itemSettings: ItemSettings) {
        when (action) {
            0 -> {
                // Only branch that logs no event and needs no activity; it passes the language
                // fragment's id to AppUtils.postFragmentResult.
                AppUtils.postFragmentResult(fragment, R.id.selectLanguageFragment, null)
            }

            1 -> {
                AppUtils.logFragmentEventDefault(fragment, "setting_click_share")
                // Checked after logging, so the event is recorded even when the share cannot
                // happen.
                val activity: FragmentActivity = fragment.activity ?: return
                val appName: String = fragment.getString(R.string.app_name)
                XmlUtils.shareText(activity, appName)
            }

            2 -> {
                AppUtils.logFragmentEventDefault(fragment, "settings_click_rate")
                val settingsFragment: SettingsFragment = fragment
                val theNumDialog: RateAppDialogFragment = RateAppDialogFragment()
                // Code 1 builds the store-page action and code 0 builds the feedback action, and
                // they are passed to the dialog's rate listener in that order.
                val playStoreAction = OpenSettingsAction(settingsFragment, 1)
                val feedbackAction = OpenSettingsAction(settingsFragment, 0)
                theNumDialog.setOnRateListener(playStoreAction, feedbackAction)
                // Showing the dialog through the child fragment manager keeps it owned by the
                // settings fragment rather than the activity.
                val supportFragmentManager: FragmentManager = settingsFragment.childFragmentManager
                theNumDialog.show(supportFragmentManager, null)
            }

            3 -> {
                AppUtils.logFragmentEventDefault(fragment, "setting_click_feedback")
                val activity: FragmentActivity = fragment.activity ?: return
                XmlUtils.sendFeedbackEmail(activity, fragment.getString(R.string.app_name))
            }

            4 -> {
                AppUtils.logFragmentEventDefault(fragment, "setting_click_policy")
                val context: Context = fragment.activity ?: return
                // Exceptions from starting the activity, for example when no app can open the
                // link, are printed and swallowed.
                try {
                    val intent: Intent = Intent("android.intent.action.VIEW")
                    val parse: Uri = Uri.parse("https://studio.example/privacy-policy.php")
                    intent.data = parse
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> {
                AppUtils.logFragmentEventDefault(fragment, "setting_click_term_of_use")
                val context: Context = fragment.activity ?: return
                // Same pattern as the privacy-policy branch, with only the event name and URL
                // changed.
                try {
                    val intent: Intent = Intent("android.intent.action.VIEW")
                    val parse: Uri = Uri.parse("https://studio.example/term-and-condition.php")
                    intent.data = parse
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Catch-all branch, so codes 6 and above and any negative code all open the
                // consent form.
                AppUtils.logFragmentEventDefault(fragment, "setting_click_cmp")
                val activity: FragmentActivity = fragment.activity ?: return
                // The callback passed to the consent form is built from the fragment, the
                // activity, false and 7.
                ConsentHelper.showConsentForm(activity, LessonItemBinding(fragment, activity, false, 7))
            }
        }
    }
}
