/*
 * Groups stateless helpers on one object: a connectivity check, a Room query runner that can copy
 * an oversized windowed result into memory, a Play Store launcher with a web fallback, and a
 * Koin-backed view-model lookup. The helpers share no state and can be called in any order; only
 * the query runner has thread rules, which it leaves to Room's main-thread and
 * suspending-transaction checks.
 */
package app.util5

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope
import kotlin.reflect.KClass
import androidx.room.RoomDatabase as SqlDatabaseHelper
import androidx.sqlite.db.SupportSQLiteQuery as SqlQuery

/**
 * Checks the app makes before it reaches the network, the Room query helper its DAO code calls and
 * the Play Store link.
 */
object CommonUtils {
    /** True while the active network is connected. */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, and the == true comparison
        // turns that null into false instead of throwing.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Runs sqLiteQuery on the writable database; with z set, an AbstractWindowedCursor whose
     * window holds fewer rows than its count is copied into a MatrixCursor. E.g. count 5000 with
     * 2000 rows in the window is copied, while 800 rows in an 800-row window, or z false, returns
     * the original cursor.
     */
    fun queryWithCopy(db: SqlDatabaseHelper, sqLiteQuery: SqlQuery, z: Boolean): Cursor {
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        var cursor: Cursor = db.openHelper.writableDatabase.query(sqLiteQuery)
        if (z && cursor is AbstractWindowedCursor) {
            val count = cursor.count
            // With no window attached, rowsInWindow is taken as count, so the copy below is
            // skipped.
            val rowsInWindow = if (cursor.hasWindow()) cursor.window.numRows else count
            // The window cannot hold all rows, so copy them into memory and close the source.
            if (rowsInWindow < count) {
                // use closes the source cursor even if a column read throws, and the MatrixCursor
                // returned from the lambda replaces it.
                cursor = cursor.use { source ->
                    val matrixCursor = MatrixCursor(source.columnNames, source.count)
                    while (source.moveToNext()) {
                        val os = arrayOfNulls<Any>(source.columnCount)
                        val columnCount = source.columnCount
                        for (i1 in 0 until columnCount) {
                            // Each column's type code picks the getter that keeps the value's type
                            // in the copy; a code outside 0 to 4 throws IllegalStateException.
                            os[i1] = when (source.getType(i1)) {
                                0 -> null
                                1 -> source.getLong(i1)
                                2 -> source.getDouble(i1)
                                3 -> source.getString(i1)
                                4 -> source.getBlob(i1)
                                else -> throw IllegalStateException()
                            }
                        }
                        matrixCursor.addRow(os)
                    }
                    matrixCursor
                }
            }
        }
        return cursor
    }

    /**
     * Opens the market: link first and falls back to the web page for the same id when no activity
     * handles it. A null s is written into both links as the text null, and the fallback intent
     * carries no flags.
     */
    @JvmStatic
    fun openPlayStore(activity: FragmentActivity, s: String?) { val uri = Uri.parse("market://details?id=$s"); val intent = Intent("android.intent.action.VIEW", uri); intent.addFlags(403177472); try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) { activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=$s"))); } }

    /**
     * Gets [vmClass] from [viewModelStore], creating it from its Koin definition in [scope] the
     * first time; Koin 3.1 takes no creation extras, so [extras] are not read.
     */
    fun <T : ViewModel> createViewModel(vmClass: KClass<T>, viewModelStore: ViewModelStore, extras: CreationExtras, scope: Scope, parameters: ParametersDefinition?): T {
        // The factory ignores modelClass and resolves vmClass from scope with parameters;
        // ViewModelProvider calls it only when the store has no instance under vmClass's default
        // key, so later calls return the stored one.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = scope.get<Any>(vmClass, null, parameters) as VM
        }
        return ViewModelProvider(viewModelStore, factory).get(vmClass.java)
    }
}
