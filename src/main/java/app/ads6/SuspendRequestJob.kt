/*
 * Suspending job that asks its RequestOwner for a request with RequestState.DEFAULT.
 */
package app.ads6

class SuspendRequestJob(
    private val owner: RequestOwner,
) {
    suspend fun run() {
        owner.request(RequestState.DEFAULT)
    }
}
