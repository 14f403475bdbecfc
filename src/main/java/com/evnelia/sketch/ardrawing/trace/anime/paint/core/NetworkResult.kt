/*
 * Models the outcome of a network call as success with data, an HTTP error with code and message,
 * a thrown exception, or loading.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.core

import androidx.annotation.Keep

@Keep
sealed class NetworkResult<out T> {

    @Keep
    data class Success<out T>(val data: T) : NetworkResult<T>()

    @Keep
    data class Error(val code: Int, val message: String) : NetworkResult<Nothing>()

    @Keep
    data class Exception(val e: Throwable) : NetworkResult<Nothing>()

    @Keep
    data object Loading : NetworkResult<Nothing>()
}
