/*
 * Receives push messages and token updates from Firebase Cloud Messaging. On creation, for API 26
 * and above, it registers the high-importance channel that its notifications post to. Each
 * incoming message with a notification payload is shown as a high-priority notification that opens
 * MainActivity. A new token is sent with device details to SupportApi on a background coroutine,
 * and failures are only logged.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat

import app.support.api.SupportApi

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Locale
import java.util.TimeZone

class MyFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    /**
     * This is resolved on the first token upload. Synchronized initialization means concurrent
     * first uses get one instance.
     */
    private val apiService: SupportApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.inject<SupportApi>(SupportApi::class.java).value
    }
    private val tag = "MyFirebaseMessagingService"
    /**
     * This scope is not tied to any callback, so an upload started in onNewToken keeps running
     * after that method returns.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists updates its name and description, so repeating this on every service start still
        // leaves one channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val channelName = getString(R.string.channel_name)
            val channelDescription = getString(R.string.channel_description)
            val channelId = getString(R.string.default_notification_channel_id)

            val mChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = channelDescription
            mChannel.enableVibration(true)

            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(mChannel)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Data-only messages have no notification part and are skipped. Notification messages that
        // arrive while the app is in the background are shown by the library and do not reach this
        // callback.
        val notification = remoteMessage.notification

        notification?.let {
            Log.d(tag, "onMessageReceived: notification: $it")
            // Creating an Intent for Notification
            val resultIntent = Intent(this, MainActivity::class.java).apply {
                // If MainActivity is already in the task, the activities above it are removed
                // rather than stacked under a new copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // FLAG_IMMUTABLE is required for apps targeting API 31 and above. FLAG_ONE_SHOT
            // cancels the intent after its first use.
            val resultPendingIntent =
                PendingIntent.getActivity(
                    this,
                    0 /* Request code */,
                    resultIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

            //Sending notification
            val channelId = getString(R.string.default_notification_channel_id)
            // Sound and priority set on the builder apply below API 26. On newer versions, the
            // channel's settings decide them.
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // toInt keeps the low 32 bits of the millisecond clock, so messages received at
            // different moments get different ids and do not replace each other's notifications.
            val notificationId = System.currentTimeMillis().toInt()
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        // This depends on MainApplication.instance being set before a token arrives; otherwise the
        // !! throws on the service's thread.
        val androidId = Settings.Secure.getString(
            MainApplication.instance!!.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The request is built on the calling thread, and only the network call moves to the IO
        // scope. location holds the default locale's country code, not a measured position.
        val saveDeviceTokenRequest = SaveDeviceTokenRequest(
            appId = 225,
            deviceId = androidId,
            deviceToken = token,
            interests = "",
            platform = "Android",
            name = Build.MODEL ?: "Unknown",
            timezone = TimeZone.getDefault().id,
            location = Locale.getDefault().country
        )
        // Errors are caught and logged with no retry, so one failed upload does not crash the
        // service.
        scope.launch(Dispatchers.IO) {
            try {
                apiService.saveDeviceToken(saveDeviceTokenRequest)
            } catch (e: Exception) {
                Log.e(tag, "onNewToken: saveDeviceToken failed", e)
            }
        }
    }
}
