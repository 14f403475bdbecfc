/*
 * Runs DailyWorker.doWork directly, outside WorkManager, with a notification config written into
 * NotificationPrefs under KEY_NOTIFICATION_CONFIG and a noti_id naming one entry of it. Before
 * each test the app is granted POST_NOTIFICATIONS and given a launcher activity for the
 * notification's content intent. The tests cover a normal post that also queues the next unique
 * "DailyWorker" job, a post below Android 13 with the permission denied, and an id absent from the
 * config, which still succeeds but posts nothing.
 */
package com.veltelix.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.UUID
import java.util.concurrent.Executors

/** DailyWorker posts the configured notification and queues the next one of the config. */
@RunWith(RobolectricTestRunner::class)
class DailyWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * MainActivity in the app's package, the component the posted notification is expected to
     * open.
     */
    private val launcher = ComponentName(app, "$PACKAGE.MainActivity")

    @Before
    fun allowPostingAndLaunch() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun postsNotificationFromConfigAndSchedulesNext() {
        // This test reads the queued job back through getInstance, which needs WorkManager
        // initialized; initialize throws if run twice in one process, hence the guard.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // Two entries; with noti_id 1 only the 8:00 "Time to draw" entry is posted.
        NotificationPrefs(app).prefs.value.edit().putString("KEY_NOTIFICATION_CONFIG", """{"notifications":[
            {"id":"1","hour_of_day":8,"title":"Time to draw","message":"A new sketch waits","show_thumbnail":false},
            {"id":"2","hour_of_day":20,"min_of_hour":30,"title":"Evening","message":"Trace one more","show_thumbnail":false}]}""").commit()

        val result = runBlocking { DailyWorker(app, params("1")).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Time to draw", shadowOf(posted[0]).contentTitle)
        assertEquals(launcher, shadowOf(posted[0].contentIntent).savedIntent.component)
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWorker").get()
        // Exactly one job under the unique name, still waiting to run, and it must carry
        // TAG_OUTPUT.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), next.map { it.state })
        assertEquals(true, next[0].tags.contains("TAG_OUTPUT"))
    }

    @Test
    fun postsBelowAndroid13WhereThePermissionDoesNotExist() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val sdk = Build.VERSION.SDK_INT
        // S_V2 is API 32, the last level before POST_NOTIFICATIONS exists, so the denied
        // permission must not stop the post.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            NotificationPrefs(app).prefs.value.edit().putString("KEY_NOTIFICATION_CONFIG",
                """{"notifications":[{"id":"1","hour_of_day":8,"title":"Time to draw","show_thumbnail":false}]}""").commit()
            runBlocking { DailyWorker(app, params("1")).doWork() }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals(1, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
    }

    @Test
    fun idMissingFromConfigEndsWithoutPosting() {
        NotificationPrefs(app).prefs.value.edit().putString("KEY_NOTIFICATION_CONFIG",
            """{"notifications":[{"id":"1","hour_of_day":8,"title":"Time to draw"}]}""").commit()

        // An unknown id is not a failure: the worker reports success, so WorkManager would not
        // retry it.
        assertEquals(ListenableWorker.Result.success(), runBlocking { DailyWorker(app, params("7")).doWork() })
        assertEquals(0, shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.size)
    }

    /**
     * Builds WorkerParameters by hand: the input data holds only noti_id, there are no tags, and
     * the run attempt and generation are 0. The progress and foreground updaters throw, so a
     * worker that reports either fails the test.
     */
    private fun params(notiId: String): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(UUID.randomUUID(), workDataOf("noti_id" to notiId), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
    }

    private companion object {
        const val PACKAGE = "com.evnelia.sketch.ardrawing.trace.anime.paint"
    }
}
