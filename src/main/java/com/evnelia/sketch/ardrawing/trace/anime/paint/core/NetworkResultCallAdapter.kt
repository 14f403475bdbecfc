/*
 * Retrofit call adapter that reports resultType as the type the converter parses the body into,
 * and wraps each call in NetworkResultCall.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.core

import retrofit2.Call
import retrofit2.CallAdapter

import java.lang.reflect.Type

class NetworkResultCallAdapter(
    private val resultType: Type
) : CallAdapter<Type, Call<NetworkResult<out Type>>> {

    override fun responseType(): Type {
        return resultType
    }

    override fun adapt(call: Call<Type>): Call<NetworkResult<out Type>> {
        return NetworkResultCall(call)
    }
}
