/*
 * Starts the messaging service under Robolectric and registers a launcher activity it can open. It
 * then feeds the service one data-only message and one with a notification body, and checks what
 * was posted.
 */
package com.veltelix.analytics.notification

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message with a notification payload becomes a notification that opens the launcher. */
@RunWith(RobolectricTestRunner::class)
class VeltelixFirebaseMessagingServiceTest {
    @Test
    fun messageWithBodyBecomesNotificationAndDataOnlyIsIgnored() {
        val service = Robolectric.buildService(VeltelixFirebaseMessagingService::class.java).create().get()
        // Any registered component can serve as the launcher; it only needs the MAIN/LAUNCHER
        // filter added below so the package manager reports it as the app's launcher.
        val launcher = ComponentName(service, "android.app.Activity")
        shadowOf(service.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        service.onMessageReceived(RemoteMessage(bundleOf("from" to "data-only")))
        // The gcm.notification. prefix is how a RemoteMessage bundle carries notification fields;
        // this message has no title, so the test expects the service's own "Update".
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.notification.body" to "New lessons are in")))

        val posted = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Update", shadowOf(posted[0]).contentTitle)
        assertEquals("New lessons are in", shadowOf(posted[0]).contentText)
        assertEquals(launcher, shadowOf(posted[0].contentIntent).savedIntent.component)
    }
}
