/*
 * Holds the outcome of a network call: a success flag, status code, raw body bytes, error and
 * charset, plus a lazily created value. The NetworkError constructor marks a failure with status
 * -1 and no body or charset.
 */
package app.ads6

import app.ads.error.NetworkError
import app.lazy.LazyFactory

class NetworkResponse(
    val isSuccessful: Boolean,
    val statusCode: Int,
    val bytes: ByteArray?,
    val error: Throwable?,
    val charset: String?
) {
    // Aktif konstruktör (dışarıdan çağrılabilir)
    constructor(error: NetworkError) : this(
        isSuccessful = false,
        statusCode = -1,
        bytes = null,
        error = error,
        charset = null
    )

    // Lazy olarak hesaplanan özellikler
    val lazyValue = LazyFactory.create(DispatchLambda(this, 5))

    // Equals metodu
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkResponse) return false
        if (isSuccessful != other.isSuccessful) return false
        if (statusCode != other.statusCode) return false
        // Body arrays compare by reference. Two responses with identical but separate byte arrays
        // are therefore unequal, even though their hash codes match through contentHashCode.
        if (bytes !== other.bytes) return false
        if (error != other.error) return false
        if (charset != other.charset) return false
        return true
    }

    // HashCode metodu
    override fun hashCode(): Int {
        var result = isSuccessful.hashCode()
        result = 31 * result + statusCode.hashCode()
        result = 31 * result + (bytes?.contentHashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (charset?.hashCode() ?: 0)
        return result
    }

    // ToString metodu
    override fun toString(): String {
        // contentToString prints the individual byte values, or null when there is no body.
        return "NetworkResponse(isSuccessful=$isSuccessful, statusCode=$statusCode, bytes=${bytes.contentToString()}, error=$error, charset=$charset)"
    }
}
