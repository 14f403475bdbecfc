/*
 * Either deletes finished work records in one database transaction or passes the database to a
 * callback. Which constructor was used decides between the two, through kind.
 */
package app.work

import androidx.work.v_2
import app.db.SqlDatabase
import com.moloco.sdk.internal.services.bidtoken.d_2

class WorkSpecPruner {
    /**
     * Set to 0 by the clock constructor and to 1 by the callback constructor.
     */
    val kind: Int
    val target: Any

    constructor(clock: v_2) {
        kind = 0
        this.target = clock
    }

    fun prune(db: SqlDatabase) {
        when (kind) {
            0 -> {
                db.beginTransaction()
                try {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A row is deleted only if it is in the listed states, its enqueue time plus
                    // retention is before now minus pruneRetentionMs, and no dependent work
                    // outside those states still needs it.
                    db.execSql("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + (currentTimeMillis - WorkConstants.pruneRetentionMs) + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))")
                    db.setTransactionSuccessful()
                } finally {
                    // Ending in finally closes the transaction even when execSql throws; in that
                    // case setTransactionSuccessful is skipped.
                    db.endTransaction()
                }
            }
            else -> {
                (target as d_2).invoke(db)
            }
        }
    }

    constructor(callback: d_2) {
        kind = 1
        this.target = callback
    }
}
