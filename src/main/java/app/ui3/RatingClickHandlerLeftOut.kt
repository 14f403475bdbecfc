package app.ui3

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity
import crash.CrashHandler
import crashconfig.CrashConfig
import java.io.Serializable

/**
 * Mode 2 of [RatingClickHandler], moved unchanged: the restart button of a crash library's error
 * screen (its activity and config), which no part of the app creates.
 */
private class RatingClickHandlerLeftOut {
    val mode: Int
    val items: Serializable
    var ratingBar: KeyEvent.Callback? = null

    /**
     * In mode 2, ratingBar holds the error activity and items holds the config. The else branch of
     * onClick casts both back.
     */
    constructor(activity: DefaultErrorActivity, config: CrashConfig) {
        mode = 2
        ratingBar = activity
        items = config
    }

    fun onClick(v: View) {
        when (mode) {
            else -> {
                // Restarts the app with the configured activity and ends this process.
                val application: Application? = CrashHandler.application
                val restartActivityClass = (items as CrashConfig).restartActivityClass
                val activity: Activity = ratingBar as DefaultErrorActivity
                val intent = Intent(activity, restartActivityClass)
                intent.addFlags(270565376)
                // MAIN and LAUNCHER are added only when the intent names a component.
                if (intent.component != null) {
                    intent.action = "android.intent.action.MAIN"
                    intent.addCategory("android.intent.category.LAUNCHER")
                }
                // The error activity is finished before the restart starts. The process is then
                // killed, so nothing after this branch is expected to run.
                activity.finish()
                activity.startActivity(intent)
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(10)
            }
        }
    }
}
