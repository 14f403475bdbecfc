/*
 * Creates MyFirebaseMessagingService with Robolectric and feeds onMessageReceived a RemoteMessage
 * built from a Bundle. It then reads the posted notification back from the shadow
 * NotificationManager and checks its title, its text and the activity its content intent starts.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.service

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message with title and body becomes a notification that opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    @Test
    fun messageBecomesNotificationOpeningMainActivity() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage(bundleOf("gcm.notification.title" to "Support", "gcm.notification.body" to "Your order is done"))
        )

        val posted = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Support", shadowOf(posted[0]).contentTitle)
        assertEquals("Your order is done", shadowOf(posted[0]).contentText)
        // savedIntent is the Intent the PendingIntent was made from, so its component names the
        // activity a tap would start.
        assertEquals(
            ComponentName(service, MainActivity::class.java),
            shadowOf(posted[0].contentIntent).savedIntent.component
        )
    }
}
