/*
 * Holds one WorkManager-prefixed log tag for constraint-tracking worker messages.
 */
package app.work.constraints

import androidx.work.Logger

abstract class ConstraintTrackingTags {
    companion object {
        @JvmField
        val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
    }
}
