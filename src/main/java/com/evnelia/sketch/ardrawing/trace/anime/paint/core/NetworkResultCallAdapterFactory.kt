/*
 * Lets Retrofit service methods return Call<NetworkResult<X>> by handing back an adapter that
 * parses the body as X; any other return type gets null, so another factory can handle it.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.core

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class NetworkResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {

        if (getRawType(returnType) != Call::class.java) {
            return null
        }

        if (returnType !is ParameterizedType) {
            return null
        }

        val callType = getParameterUpperBound(0, returnType)

        if (getRawType(callType) != NetworkResult::class.java) {
            return null
        }

        if (callType !is ParameterizedType) {
            return null
        }

        // For Call<NetworkResult<out User>>, the upper bound yields User.
        val resultType = getParameterUpperBound(0, callType)

        return NetworkResultCallAdapter(resultType!!)
    }
}
