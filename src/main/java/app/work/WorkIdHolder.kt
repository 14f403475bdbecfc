package app.work

import app.cache.TaskResult

/**
 * Holds the TaskResult passed to stopWork in RunnableTask kind 3.
 */
class WorkIdHolder(val workId: TaskResult)
