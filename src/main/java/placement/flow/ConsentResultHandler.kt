package placement.flow

import com.google.android.ump.FormError

/**
 * Told how a consent round ended: full consent, none, part of it, or a form that failed to load.
 */
interface ConsentResultHandler {
    fun onConsentFormLoadFailure(formError: FormError)

    fun onAllConsentFailed()

    fun onSomeConsentOptions(purposeCount: Int, vendorCount: Int)

    fun onMessageShown()

    fun onConsentResult(shouldShowMessage: Boolean)
}
