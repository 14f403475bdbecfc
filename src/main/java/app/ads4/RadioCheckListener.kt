/*
 * Serves three radio groups with one listener, and the kind given at construction picks the
 * behavior. Kind 0 saves whether the native view bound option is checked into the debugger
 * activity's ad preferences. Kind 1 and every other kind show the free-text field only while
 * rbOther is checked, then refresh the form's submit state. The report form first handles the
 * reason change and restarts its timer.
 */
package app.ads4

import android.view.View
import android.widget.RadioGroup
import com.veltelix.ads.ads.VeltelixConfigDebuggerActivity
import ads.config.AdPreferences
import app.dialog.FeedbackFragment
import app.dialog.ReportFormFragment
import app.ui.binding.FeedbackBinding
import app.ui.binding.ReportFormBinding

class RadioCheckListener(
    private val target: Any,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val d = VeltelixConfigDebuggerActivity.initialMode
                val host = target as VeltelixConfigDebuggerActivity
                // Only rbNativeViewBound stores true. Any other checked id, including -1 when the
                // group is cleared, stores false.
                if (checkedId == R.id.rbNativeViewBound) {
                    (host.prefs.value as AdPreferences).preferences.value.edit().putBoolean("pref_show_native_view_bound", true)
                        .apply()
                } else {
                    (host.prefs.value as AdPreferences).preferences.value.edit()
                        .putBoolean("pref_show_native_view_bound", false).apply()
                }
            }
            1 -> {
                val fragment = target as FeedbackFragment
                // binding!! throws if the fragment has no binding when a button changes.
                val view = (fragment.binding!! as FeedbackBinding).tilOtherFeedback
                view.visibility = if (checkedId == R.id.rbOther) View.VISIBLE else View.GONE
                fragment.updateSubmitState()
            }
            else -> {
                val fragment = target as ReportFormFragment
                // On the report form, the reason handler and the timer restart run before the
                // field and submit state update.
                fragment.onReasonChanged()
                fragment.startTimerFromConfig()
                val view = (fragment.binding!! as ReportFormBinding).tilOtherFeedback
                view.visibility = if (checkedId == R.id.rbOther) View.VISIBLE else View.GONE
                // Submit state is refreshed last, after the field visibility is set.
                fragment.updateSubmitState()
            }
        }
    }
}
