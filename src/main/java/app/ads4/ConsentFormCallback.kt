/*
 * Funnels two UMP outcomes into one callback: a consent form load failure passes its FormError,
 * and a task success passes its result. The callback must tell them apart by value.
 */
package app.ads4

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentFormCallback(
    private val callback: (Any?) -> Any?
) : UserMessagingPlatform.OnConsentFormLoadFailureListener,
    OnSuccessListener<Any?>
 {
    override fun onConsentFormLoadFailure(formError: FormError?) {
        // A null error throws here before the callback runs.
        callback.invoke(formError!!)
    }

    override fun onSuccess(result: Any?) {
        // Passes the success result on to the same callback.
        callback.invoke(result)
    }
}
