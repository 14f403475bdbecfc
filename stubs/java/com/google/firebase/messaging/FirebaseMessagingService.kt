// Stand-in for Firebase Cloud Messaging, not the real SDK: a service that the push messages and
// new tokens are handed to. Nothing connects to a messaging server here.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
