package app.ads4

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource

class ConsentFormCallback(
    private val callback: (Any?) -> Unit
) : UserMessagingPlatform.OnConsentFormLoadFailureListener,
    OnSuccessListener<Any?>
 {
    override fun onConsentFormLoadFailure(formError: FormError?) {
        // A null form error throws here instead of reaching the callback.
        callback.invoke(formError!!)
    }

    override fun onSuccess(result: Any?) {
        // Passes the success result on together with the same callback.
        AndroidAppSetIdDataSource.a(result, callback)
    }
}
