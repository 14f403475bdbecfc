package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.dialog.AppRatingDialogFragment
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.rateApp
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home.sendFeedback
import com.ntxq.ratingdialog.RateAppDialogFragment

/** The settings screen's rating prompts. */
object DialogUtils {
    /**
     * Asks for one to five stars while the app is not rated yet: four or five mark it rated and
     * open its store page, fewer start a feedback email. False when the prompt was not shown.
     */
    fun showFiveStarRating(context: Context): Boolean {
        val activity = context as? FragmentActivity ?: return false
        if (AppPrefs.getPrefs(AppPrefs.getApplication()).getBoolean("KEY_HAS_RATE_APP", false)) return false
        val dialog = RateAppDialogFragment()
        dialog.setOnRateListener({ AppPrefs.setHasRatedApp(); activity.rateApp() }, { activity.sendFeedback() })
        dialog.show(activity.supportFragmentManager, null)
        return true
    }

    /** Opens the full rating dialog: stars and a written feedback that is sent to the team. */
    fun showRateDialogFull(context: Context) {
        val activity = context as? FragmentActivity ?: return
        AppRatingDialogFragment().show(activity.supportFragmentManager, null)
    }
}
