/*
 * Holds one WorkGenerationalId, imported here under the name TaskResult.
 */
package app.work

import androidx.work.impl.model.WorkGenerationalId as TaskResult

class WorkIdHolder(val workId: TaskResult)
