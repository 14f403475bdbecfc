package listeners

import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * A click that needs only its view. Kind 1 (the offline model list's "get new model") opens the
 * Wi-Fi settings, so that new models can be fetched online, as the offline category prompt does.
 */
class ViewClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 1) {
            view.context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
