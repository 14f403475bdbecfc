// Stand-in for Firebase Cloud Messaging, not the real SDK: one push message as its extras bundle,
// with the notification payload under the "gcm.notification." keys.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    /** Null for a data-only message, which has neither title nor body. */
    val notification: Notification?
        get() = if (bundle.containsKey(TITLE) || bundle.containsKey(BODY))
            Notification(bundle.getString(TITLE), bundle.getString(BODY)) else null

    class Notification(val title: String?, val body: String?)

    private companion object {
        const val TITLE = "gcm.notification.title"
        const val BODY = "gcm.notification.body"
    }
}
