package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode

import android.app.Activity
import androidx.navigation.findNavController
import analytics.EventLogger
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/** Opens the customer support requests from the screen named by [show]'s argument. */
class AIAssistantSupport(private val activity: Activity) {
    fun show(screen: String) {
        EventLogger.logEvent(activity, "customer_support_open", hashMapOf("screen" to screen))
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.exclusiveRequestFragment)
    }
}
