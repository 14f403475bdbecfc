// Stand-in for Google's User Messaging Platform (UMP) consent SDK, not the real SDK: only the members
// the app calls. Consent is required where the app asks for the EEA geography (debug geography 1)
// on a test device, which the host is only when the run says so (-Dstub.ump.test.device=true;
// elsewhere it is outside the EEA), and is obtained once the consent form has stored the IAB TCF
// strings in the default preferences.
// Updates answer on the main thread after a short delay.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class ConsentInformation {

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final String KEY_REQUIRED = "ump_stand_in_consent_required";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public int getConsentStatus() {
        if (!prefs.contains(KEY_REQUIRED)) return ConsentStatus.UNKNOWN;
        if (!prefs.getBoolean(KEY_REQUIRED, false)) return ConsentStatus.NOT_REQUIRED;
        return prefs.contains("IABTCF_PurposeConsents") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!prefs.contains(KEY_REQUIRED)) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return prefs.getBoolean(KEY_REQUIRED, false)
                ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        boolean eea = Boolean.getBoolean("stub.ump.test.device") && parameters.debugSettings != null && parameters.debugSettings.debugGeography == 1;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            prefs.edit().putBoolean(KEY_REQUIRED, eea).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        }, 100);
    }
}
