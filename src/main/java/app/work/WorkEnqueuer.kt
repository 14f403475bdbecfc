package app.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * Enqueues [requests] as the unique work [name]; [policy] is the index of the ExistingWorkPolicy
 * to apply when work of that name is already queued (2: append after it).
 */
class WorkEnqueuer(
    private val workManager: WorkManager,
    private val name: String,
    private val policy: Int,
    private val requests: List<OneTimeWorkRequest>
) {
    fun enqueue() = workManager.enqueueUniqueWork(name, ExistingWorkPolicy.values()[policy], requests)
}
