/*
 * Invoking it passes the two request bodies and the multipart items, in that order, to
 * repository.api.submit.
 */
package app.support.requests

import okhttp3.MultipartBody
import okhttp3.RequestBody

class SubmitBlock(private val repository: SupportRepository, private val first: RequestBody, private val second: RequestBody, private val items: List<MultipartBody.Part>) {
    suspend operator fun invoke() = repository.api.submit(first, second, items)
}
