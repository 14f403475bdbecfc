/*
 * Wraps a Retrofit call so that asynchronous outcomes reach the caller as a NetworkResult inside a
 * successful Response. enqueue maps 2xx responses with a body to Success, other responses to Error
 * and transport failures to Exception. Cancellation, request, timeout and execution state are
 * delegated to the wrapped call, and clone wraps a clone of it.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.core

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkResultCall<T : Any>(
    private val proxy: Call<T>
) : Call<NetworkResult<out T>> {

    override fun clone(): Call<NetworkResult<out T>> {
        return NetworkResultCall(proxy.clone())
    }

    override fun execute(): Response<NetworkResult<out T>> {
        throw NotImplementedError()
    }

    override fun enqueue(callback: Callback<NetworkResult<out T>>) {
        proxy.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                val code = response.raw().code

                // A 2xx status with no body, such as 204, becomes Error(204, "Response body is
                // null") rather than Success.
                val result: NetworkResult<T> = when {
                    response.raw().isSuccessful -> {
                        if (body != null) {
                            NetworkResult.Success(body)
                        } else {
                            NetworkResult.Error(code, "Response body is null")
                        }
                    }

                    else -> NetworkResult.Error(code, response.raw().message)
                }

                // The wrapper is reported as the call, and every result, including failures below,
                // goes through onResponse inside Response.success, so this wrapper never calls the
                // caller's onFailure.
                callback.onResponse(this@NetworkResultCall, Response.success(result))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                t.printStackTrace()
                val networkException = NetworkResult.Exception(t)
                callback.onResponse(
                    this@NetworkResultCall,
                    Response.success(networkException)
                )
            }
        })
    }

    override fun isExecuted(): Boolean {
        return proxy.isExecuted()
    }

    override fun cancel() {
        proxy.cancel()
    }

    override fun isCanceled(): Boolean {
        return proxy.isCanceled()
    }

    override fun request(): Request {
        return proxy.request()
    }

    override fun timeout(): Timeout {
        return proxy.timeout()
    }
}
