package app.feedback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for calls whose answer nobody waits for: a failure is printed, and the
 * optional [onDone] runs after either outcome.
 */
class EmptyCallback<T>(val mode: Int, val onDone: Runnable?, val tag: String?) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        onDone?.run()
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        t.printStackTrace()
        onDone?.run()
    }
}
