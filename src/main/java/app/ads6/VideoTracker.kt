/*
 * Holds an optional AdSession2 and a VideoProgress, with a Main dispatcher and a Job slot that
 * starts null.
 */
package app.ads6

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class VideoTracker(
    val adUnit: AdSession2?,
    val videoProgress: VideoProgress,
) {
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main
    var scope: Job? = null
}
