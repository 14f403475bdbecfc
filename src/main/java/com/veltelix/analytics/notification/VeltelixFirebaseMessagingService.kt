/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification that opens the app's
 * launcher activity. Only messages with a notification payload and a non-empty body are posted;
 * data-only messages and empty bodies are ignored. The title falls back to "Update" when absent.
 * On API 26 and later the "Notification" channel is created before posting.
 */
package com.veltelix.analytics.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import notifications.NotificationHelper

class VeltelixFirebaseMessagingService: FirebaseMessagingService() {

    /**
     * The helper is built on first use, and its context supplies the package manager, strings and
     * system services below.
     */
    val notificationHelper: Lazy<NotificationHelper> = lazy { NotificationHelper(this) }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if(remoteMessage.notification != null) {
            var body: String? = remoteMessage.notification?.body
            val title = remoteMessage.notification?.title ?: "Update"
            // A null or empty body posts nothing, even when a title is present.
            if (body?.isNotEmpty() == true) {
                val helper = notificationHelper.value
                val context = helper.context

                val packageManager: PackageManager = context.packageManager
                val packageName = context.packageName

                var cls: Class<*>? = null
                // The launcher activity is found through the package's launch intent, so the
                // notification opens whatever activity the manifest marks as the entry point.
                val intentResolved = packageManager.getLaunchIntentForPackage(packageName)
                if (intentResolved != null && intentResolved.component != null) {
                    try {
                        cls = Class.forName(intentResolved.component!!.className)
                    } catch (e: ClassNotFoundException) {
                        val stack = "Failed when resolving the restart activity class via getLaunchIntentForPackage, stack trace follows!"
                        Log.e("Fail: ", stack, e)
                    }
                }

                val notificationIntent = Intent(context, cls)
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity to the
                // front and removes the activities above it.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE
                // Request code 0 with FLAG_IMMUTABLE means every notification shares one pending
                // intent slot, and the intent cannot be altered by the receiver.
                val intent = PendingIntent.getActivity(context, 0, notificationIntent, pendingIntentFlag)
                val notificationSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val code = "Notification"
                // The channel id "Notification" passed here must match the channel created below
                // for the post to show on API 26 and later.
                val mBuilder = NotificationCompat.Builder(context, code)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_notification_black)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(notificationSoundUri)
                    .setContentIntent(intent)

                val notificationManager: NotificationManager
                if (Build.VERSION.SDK_INT >= 26) {
                    notificationManager = context.getSystemService("notification") as NotificationManager
                    // Creating a channel that already exists does not duplicate it, so this runs
                    // on every message without harm.
                    notificationManager.createNotificationChannel(NotificationChannel(code, context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT))
                } else {
                    notificationManager = context.getSystemService("notification") as NotificationManager
                }
                // The fixed id 0 makes each new message replace the previous notification instead
                // of adding another.
                notificationManager.notify(0, mBuilder.build())
            }
        }
    }
}
