/*
 * Shows one reminder notification, then enqueues itself for the next configured time, so each run
 * keeps the daily chain going. A run reads the JSON config from preferences and finds the slot
 * whose id came in the input data. It logs two analytics events, may load a thumbnail, and builds
 * a launch intent that carries the slot's extras. It then posts on the "common" channel. Last, it
 * picks the slot after the current time, or the earliest slot tomorrow, and enqueues a replacing
 * unique request with that slot's id and the same small icon.
 */
package com.veltelix.notification

import analytics.EventLogger
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.gson.Gson
import kotlinx.coroutines.delay
import java.util.Calendar
import java.util.concurrent.TimeUnit

class DailyWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {
    /**
     * Gives access to the stored preferences from which the config JSON is read on each run.
     */
    val preferencesHolder = NotificationPrefs(applicationContext)

    override suspend fun doWork(): Result {
        // A missing, blank or unparseable config ends the run with success, shows nothing and
        // enqueues no further work, so the chain stops.
        val notiConfigStr = preferencesHolder.prefs.value.getString("KEY_NOTIFICATION_CONFIG", null)
        val notiConfig = try {
            if (notiConfigStr.isNullOrBlank()) null else
                Gson().fromJson(notiConfigStr, NotificationConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return Result.success()

        // Hour of day, 0–23, at run time; it is logged and also passed to the opened activity as a
        // string.
        val nowTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        // Both values come from the input data attached by the rescheduling step below; -1 for the
        // icon means the bundled default icon is used.
        val notiId = inputData.getString("noti_id")
        val smallIcon = inputData.getInt("small_icon_id", -1)

        // An id not present in the current config also ends the chain without a notification.
        val notification =
            notiConfig.notifications.firstOrNull { it.id == notiId } ?: return Result.success()

        EventLogger.logEvent(
            applicationContext,
            "on_notification_showed",
            hashMapOf("notification_time" to nowTime.toString())
        )

        EventLogger.logEvent(
            applicationContext,
            "noti_send",
            hashMapOf("id" to notification.id)
        )

        // Fetch image on a background thread (we're in Worker thread now)
        val bitmap: Bitmap? = if (notification.extra?.containsKey("thumb_url") == true
        ) {
            // A blank URL counts as no image, so the thumbnail falls back to the app logo.
            notification.extra["thumb_url"]?.takeIf {
                it.isNotBlank()
            }?.let { thumbUrl ->
                try {
                    // get() on the submitted target blocks until the image loads; any load error
                    // leaves the bitmap null.
                    val future = Glide.with(applicationContext)
                        .load(thumbUrl)
                        .submit()
                    try {
                        // The copy keeps the pixels usable after the clear in the finally block
                        // releases Glide's resource; it is immutable and falls back to ARGB_8888
                        // when the source has no config.
                        val loaded = future.get().toBitmap()
                        loaded.copy(loaded.config ?: Bitmap.Config.ARGB_8888, false)
                    } finally {
                        Glide.with(applicationContext).clear(future)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } else null

        // Without a launch activity there is nothing to open, so the run fails and no next slot is
        // enqueued.
        val intent = applicationContext.packageManager
            .getLaunchIntentForPackage(applicationContext.packageName)
            ?: return Result.failure()

        intent.setAction(android.content.Intent.ACTION_VIEW)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Every extra, thumb_url included, is copied; the puts that follow overwrite any extra
        // named notification_time, id or tracking.
        notification.extra?.forEach { (key, value) ->
            intent.putExtra(key, value)
        }
        intent.putExtra("notification_time", nowTime.toString())
        intent.putExtra("id", notification.id)
        intent.putExtra("tracking", notiConfig.enableTracking)

        val title = notification.title
        val message = notification.message
        // Used only as the PendingIntent request code; with FLAG_UPDATE_CURRENT a later run for
        // the same id updates the existing PendingIntent's extras.
        val notificationId = notification.id.toInt()
        val showThumbnail = notification.showThumbnail

        // Create notification channel
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val systemService =
                ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
            // The channel is created once; if it already exists, its name and importance are left
            // unchanged.
            val channelExits = systemService?.getNotificationChannel("common")
            if (channelExits == null) {
                val channel = NotificationChannel("common", applicationContext.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH)
                systemService?.createNotificationChannel(channel)
            }
        }

        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Create thumbnail with white background
        val thumbBitmap = if (showThumbnail) {
            // The image is drawn at the origin onto an equally sized white canvas, so transparent
            // pixels show white.
            val whiteBg = if (bitmap != null) {
                val mutable = androidx.core.graphics.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    bitmap.config ?: Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(mutable)
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                mutable
            } else {
                // Load app logo
                val resId = applicationContext.resources.getIdentifier(
                    "ic_launcher_foreground",
                    "mipmap",
                    applicationContext.packageName
                )
                // getIdentifier returns 0 when the resource is missing, which leaves no thumbnail
                // and selects BigTextStyle below.
                if (resId > 0) {
                    val logo =
                        BitmapFactory.decodeResource(applicationContext.resources, resId)
                    val mutable = androidx.core.graphics.createBitmap(
                        logo.width,
                        logo.height,
                        logo.config ?: Bitmap.Config.ARGB_8888
                    )

                    val canvas = Canvas(mutable)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(logo, 0f, 0f, null)
                    mutable
                } else null
            }
            whiteBg
        } else null

        val builder = NotificationCompat.Builder(applicationContext, "common")
        builder.setSmallIcon(
            if (smallIcon == -1) {
                R.drawable.small_icon
            } else smallIcon
        )
        val style = if (thumbBitmap != null) {
            NotificationCompat.BigPictureStyle().run {
                if (SDK_INT >= Build.VERSION_CODES.S) {
                    // core 1.6 has no showBigPictureWhenCollapsed; the framework reads the same extra.
                    builder.extras.putBoolean(android.app.Notification.EXTRA_SHOW_BIG_PICTURE_WHEN_COLLAPSED, true)
                }
                bigPicture(
                    thumbBitmap
                )
                // Null hides the large icon in the expanded view, while setLargeIcon below still
                // shows the thumbnail when collapsed.
                bigLargeIcon(null as Bitmap?)
            }
        } else NotificationCompat.BigTextStyle()
        builder.setStyle(style)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setContentIntent(contentIntent)
        builder.setAutoCancel(true)
        if (thumbBitmap != null) builder.setLargeIcon(thumbBitmap)

        // On Android 13 and later without POST_NOTIFICATIONS the post is skipped, but the next
        // slot is still scheduled.
        if (SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val compatManager =
                NotificationManagerCompat.from(applicationContext)

            // The timestamp cut to an Int differs on each run, so each post adds a new
            // notification rather than replacing an earlier one.
            val id = System.currentTimeMillis().toInt()
            val notification = builder.build()
            compatManager.notify(id, notification)
        }

        delay(2000)

        val now = Calendar.getInstance()
        val target = Calendar.getInstance()
        // Orders slots by minutes after midnight, e.g. 9:30 gives 9*60+30 = 570; a null minute
        // counts as 0.
        val sorted = notiConfig.notifications
            .sortedBy { it.hourOfDay * 60 + (it.minOfHour ?: 0) }
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMin = now.get(Calendar.MINUTE)
        // Takes the first slot strictly later than the current hour and minute, so a slot in the
        // current minute does not count; if none remain today, the earliest slot is used, e.g.
        // slots 08:00 and 20:30 at 21:10 give 08:00.
        val next = sorted.firstOrNull { notiItem ->
            val notiHour = notiItem.hourOfDay
            val notiMin = notiItem.minOfHour ?: 0
            when {
                // Same hour: need minute to be in the future
                notiHour == currentHour && notiMin > currentMin -> true
                // Future hour
                notiHour > currentHour -> true
                else -> false
            }
        } ?: sorted.firstOrNull()
        if (next != null) {
            target.apply {
                set(Calendar.HOUR_OF_DAY, next.hourOfDay)
                set(Calendar.MINUTE, next.minOfHour ?: 0)
                set(Calendar.SECOND, 0)
                // A time already past today moves to tomorrow, so the 08:00 example fires next
                // morning.
                if (before(now)) add(Calendar.HOUR_OF_DAY, 24)
            }
            // E.g. now 19:00 with next slot 20:30 gives 5,400,000 ms, logged as 90 minutes.
            val delayMillis =
                target.timeInMillis - now.timeInMillis
            Log.d(
                "TAG::",
                "scheduleWork: ${delayMillis / 1000 / 60} minute"
            )
            val request =
                OneTimeWorkRequest.Builder(DailyWorker::class.java).apply {
                    setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                    // Forwards the same small icon id so later runs keep the icon the first run
                    // received.
                    setInputData(workDataOf("noti_id" to next.id, "small_icon_id" to smallIcon))
                    addTag("TAG_OUTPUT")
                }.build()
            // REPLACE under one fixed name keeps at most one pending run, discarding any earlier
            // pending request.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "DailyWorker",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
        return Result.success()
    }
}
