/*
 * Runs one of six unrelated jobs as a Callable, chosen by sec6. input4 and argument0 hold that
 * job's inputs and are cast to the expected types only inside call, so a wrong pairing fails there
 * with a cast exception. Mode 0 reads a query result inside a transaction into a list of
 * MediaFile. Mode 1 runs a vision detector on an image under a trace, mode 2 deletes rows from
 * events by id, and mode 3 either deletes or sends cached crash reports. Mode 4 closes a crash
 * report session, and any other value runs a CrashReportTask; for mode 0, finalize also releases
 * the query.
 */
package app.cache

import android.database.Cursor
import android.util.Log

import androidx.work.D_2

import com.facebook.internal.F_2
import com.google.android.gms.internal.mlkit_vision_common.zzlx
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ironsource.bh_2

import app.util5.CommonUtils
import app.database.SqliteStatementWrapper

import converters.WorkTypeConverters
import crashreport.CrashReportController
import crashreport.CrashReportTask
import datacollection.DataCollectionArbiter
import handlers.CombinedHandler
import handlers.ReportPersistence
import settings.SettingsData
import sqlstore.SqlDatabaseHelper
import sqlstore.SqlQuery
import sqltext.PlaceholderUtils
import visiondetector.DetectorTaskWithResource
import visionerror.DetectionException
import visioninput.VisionImage
import visionresult.DetectionResult
import visiontask.BaseDetectorTask

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class TaskRunner : Callable<Any?> {
    /**
     * Selects the branch taken by both call and finalize; the second constructor always sets it to
     * 1.
     */
    @JvmField
    val sec6: Int
    @JvmField
    val input4: Any?
    @JvmField
    val argument0: Any?

    constructor(numInput: Int, input0: Any?, argument0: Any?) {
        this.sec6 = numInput
        this.input4 = input0
        this.argument0 = argument0
    }

    /**
     * Shortcut for mode 1. The image goes into input4 and the task into argument0, the same slots
     * call reads them from.
     */
    constructor(task: DetectorTaskWithResource?, image: VisionImage?) {
        this.sec6 = 1
        this.argument0 = task
        this.input4 = image
    }

    @Throws(DetectionException::class)
    override fun call(): Any? {
        when (sec6) {
            0 -> {
                val dao = input4 as WorkSpecDao
                val database: SqlDatabaseHelper = dao.database
                // The transaction covers both passes over the cursor and the fetchTags and
                // fetchProgress calls. setTransactionSuccessful is reached only after every row is
                // built.
                database.beginTransaction()
                try {
                    val cursor: Cursor = CommonUtils.queryWithCopy(
                        database, argument0 as SqlQuery, true
                    )
                    try {
                        val contentValues1 =
                            HashMap<String?, ArrayList<Any?>>()
                        val contentValues2 =
                            HashMap<String?, ArrayList<Any?>>()
                        // The first pass only collects the values of column 0 as keys, each with
                        // an empty list, in two separate maps; a repeated id reuses its existing
                        // entry.
                        while (cursor.moveToNext()) {
                            val tagKey: String? = cursor.getString(0)
                            if (contentValues1[tagKey] == null) {
                                contentValues1[tagKey] = ArrayList()
                            }
                            val progressKey: String? = cursor.getString(0)
                            if (contentValues2[progressKey] == null) {
                                contentValues2[progressKey] = ArrayList()
                            }
                        }
                        // Rewinds to before the first row so the second pass starts again at row
                        // 0; without this, moveToNext would return false at once.
                        cursor.moveToPosition(-1)
                        // Both maps go to the DAO before any row is built, and each row later
                        // takes the lists stored under its own id.
                        dao.fetchTags(contentValues1)
                        dao.fetchProgress(contentValues2)
                        val result = ArrayList<MediaFile>(
                            cursor.count
                        )
                        while (cursor.moveToNext()) {
                            val id = if (cursor.isNull(0)) null else cursor.getString(0)
                            // Columns are read by fixed index: 0 to 4 and 13 to 21 go straight
                            // into MediaFile, while 5 to 12 make up the constraints object. The
                            // nullable blobs in columns 2 and 12 are checked with isNull first.
                            val state: D_2? = WorkTypeConverters.toState(cursor.getInt(1))
                            val output: androidx.work.i_2? =
                                androidx.work.i_2.a(if (cursor.isNull(2)) null else cursor.getBlob(2))
                            val initialDelay = cursor.getInt(3)
                            val intervalMs = cursor.getInt(4)
                            val startTime = cursor.getLong(13)
                            val periodMs = cursor.getLong(14)
                            val cycleStartTs = cursor.getLong(15)
                            val backoffPolicy: androidx.work.a_2? =
                                WorkTypeConverters.toBackoffPolicy(cursor.getInt(16))
                            val backoffStart = cursor.getLong(17)
                            val backoffDelay = cursor.getLong(18)
                            val cycleCount = cursor.getInt(19)
                            val intervalDuration = cursor.getLong(20)
                            val cycleAttempt = cursor.getInt(21)
                            val `object`: androidx.work.u_2? = WorkTypeConverters.toNetworkType(
                                cursor.getInt(5)
                            )
                            // Columns 6 to 9 hold booleans as integers, and any non-zero value
                            // counts as true.
                            val requiresCharging = cursor.getInt(6) != 0
                            val requiresIdle = cursor.getInt(7) != 0
                            val requiresBatteryNotLow = cursor.getInt(8) != 0
                            val requiresStorageNotLow = cursor.getInt(9) != 0
                            val triggerDelay = cursor.getLong(10)
                            val triggerMaxDelay = cursor.getLong(11)
                            val triggers: LinkedHashSet<*>? =
                                WorkTypeConverters.toTriggers(if (cursor.isNull(12)) null else cursor.getBlob(12))
                            val constraints = androidx.work.e_2(
                                `object`, requiresCharging, requiresIdle, requiresBatteryNotLow,
                                requiresStorageNotLow, triggerDelay, triggerMaxDelay, triggers
                            )
                            // A missing entry falls back to a fresh empty list, so every MediaFile
                            // gets non-null lists.
                            var map = contentValues1[cursor.getString(0)]
                            if (map == null) {
                                map = ArrayList()
                            }

                            var map2 = contentValues2[cursor.getString(0)]
                            if (map2 == null) {
                                map2 = ArrayList()
                            }
                            result.add(
                                MediaFile(
                                    id, state, output, startTime, periodMs, cycleStartTs, constraints,
                                    initialDelay, backoffPolicy, backoffStart, backoffDelay, cycleCount,
                                    intervalMs, intervalDuration, cycleAttempt, map, map2
                                )
                            )
                        }
                        // Marked successful just before returning; the finally blocks then close
                        // the cursor first and end the transaction second. If anything above
                        // throws, endTransaction runs without this mark having been set.
                        database.setTransactionSuccessful()
                        return result
                    } finally {
                        cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            1 -> {
                val image = input4 as VisionImage
                val task: BaseDetectorTask = argument0 as DetectorTaskWithResource
                val trace = zzlx.zze("detectorTaskWithResource#run")

                // The trace is started before process and closed on both the success path and the
                // failure path.
                trace.zzb()
                val result: DetectionResult
                try {
                    result = task.detector.process(image)
                } catch (e0: Throwable) {
                    try {
                        trace.close()
                    } catch (e1: Throwable) {
                        // addSuppressed is looked up reflectively and skipped when unavailable
                        try {
                            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java).invoke(e0, e1)
                        } catch (e2: Exception) {
                        }
                    }
                    throw e0
                }
                trace.close()
                return result
            }

            2 -> {
                val stmt: StringBuilder = bh_2.l("DELETE FROM events WHERE id IN (")

                val ids = argument0 as ArrayList<Long>
                // One placeholder is appended per id before the closing parenthesis. For example,
                // ids [5, 9] give two placeholders, and 5 is bound at index 1 and 9 at index 2.
                PlaceholderUtils.appendPlaceholders(
                    stmt, ids.size
                )
                val sql = stmt.append(")").toString()

                val database: SqlDatabaseHelper = (input4 as com.moloco.sdk.acm.db.e_2).a
                // These checks run before any statement is compiled or any transaction is opened.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                val statementWrapper: SqliteStatementWrapper =
                    database.getOpenHelper().getWritableDatabase().compileStatement(sql)
                // SQLite bind indices start at 1, so the counter does too.
                var index = 1
                for (id in ids) {
                    statementWrapper.bindLong(index, id)
                    index++
                }
                // Only the execution runs inside the transaction; compiling and binding happen
                // before it begins.
                database.beginTransaction()
                try {
                    statementWrapper.updateOrDelete()
                    database.setTransactionSuccessful()

                    return Unit
                } finally {
                    database.endTransaction()
                }
            }

            3 -> {
                val param = argument0 as Boolean

                val holder = input4 as com.moloco.sdk.internal.publisher.nativead.model.g_2

                val task: Task<*>
                // false takes the delete path, which resolves the controller's
                // unsentReportsHandled with null; true takes the send path.
                if (!param) {
                    // Level 2 is Log.VERBOSE, so the message is written only when that level is
                    // enabled for the tag; the send path checks level 3, Log.DEBUG.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v(
                            "FirebaseCrashlytics",
                            "Deleting cached crash reports...", null
                        )
                    }

                    val controller = holder.c as CrashReportController
                    val filter: F_2 = CrashReportController.reportFileFilter
                    // In the storage root, only files passing reportFileFilter are deleted. The
                    // three file-store report directories are then emptied with no filter.
                    for (file in CombinedHandler.toFileList((controller.storage.rootDir as File).listFiles(filter)) as List<File>) {
                        file.delete()
                    }
                    val reportController = holder.c as CrashReportController
                    val fileStore: CombinedHandler =
                        (reportController.reportingCoordinator.persistence as ReportPersistence).fileStore
                    ReportPersistence.deleteFiles(CombinedHandler.toFileList((fileStore.reportsDir as File).listFiles()))
                    ReportPersistence.deleteFiles(CombinedHandler.toFileList((fileStore.priorityReportsDir as File).listFiles()))
                    ReportPersistence.deleteFiles(CombinedHandler.toFileList((fileStore.nativeReportsDir as File).listFiles()))
                    reportController.unsentReportsHandled.trySetResult(null)

                    // An already completed task, since nothing further is pending on the delete
                    // path.
                    task = Tasks.forResult<Void?>(
                        null
                    )
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }

                    val management: DataCollectionArbiter = (holder.c as CrashReportController).dataCollectionArbiter
                    if (!param) {
                        throw IllegalStateException("An invalid data collection token was used.")
                    }

                    (management.explicitApproval as TaskCompletionSource<Any?>).trySetResult(
                        null
                    )

                    // The continuation and the onSuccessTask chain both run on the controller's
                    // background executor. The returned task completes only after holder.b
                    // succeeds and the continuation's own task finishes, and it fails if holder.b
                    // fails.
                    val executor = (holder.c as CrashReportController).backgroundWorker.executor as ExecutorService

                    val continuation = com.moloco.sdk.internal.publisher.a_2(this, executor, false, 4)

                    task = (holder.b as Task<Any?>).onSuccessTask(
                        executor,
                        continuation
                    )
                }
                return task
            }

            4 -> {
                // Passes the string in argument0 and false to closeSession; this mode's Callable
                // result is null.
                CrashReportController.closeSession(
                    input4 as CrashReportController, argument0 as String, false
                )

                return null
            }

            else -> {
                // Any sec6 outside 0 to 4 lands here, so an unexpected value runs a
                // CrashReportTask and throws a cast exception if the inputs are of other types.
                return CrashReportTask.execute(
                    input4 as CrashReportTask,
                    argument0 as SettingsData
                )
            }
        }
    }

    /**
     * Runs when the garbage collector reclaims the runner, so its timing cannot be predicted; only
     * mode 0 does anything here.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (sec6) {
            // the query held by this runner is released with it
            0 -> (argument0 as SqlQuery).release()
            // the base finalizer does nothing
            else -> {}
        }
    }
}
