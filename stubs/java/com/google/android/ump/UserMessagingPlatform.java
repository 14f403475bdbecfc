// Stand-in for Google's User Messaging Platform (UMP) consent SDK, not the real SDK: only the members
// the app calls. Forms load on the main thread after a short delay; a form is there only while
// consent is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        boolean available = getConsentInformation(context).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (available) onSuccess.onConsentFormLoadSuccess(new ConsentForm());
            else onFailure.onConsentFormLoadFailure(new FormError(1, "No form is available"));
        }, 100);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getPrivacyOptionsRequirementStatus()
                != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(new FormError(3, "Privacy options are not required"));
            return;
        }
        new ConsentForm().show(activity, listener);
    }
}
