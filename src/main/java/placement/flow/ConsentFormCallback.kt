package placement.flow

import com.google.android.ump.FormError

/**
 * The caller of the privacy options form: started when the form opens, told of a form error, and
 * of the consent that the form leaves.
 */
interface ConsentFormCallback : ConsentResultHandler {
    fun start()

    fun onError(formError: FormError)
}
