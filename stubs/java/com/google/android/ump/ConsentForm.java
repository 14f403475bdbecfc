// Stand-in for Google's User Messaging Platform (UMP) consent SDK, not the real SDK: only the members
// the app calls. The form is a plain dialog: "Consent" stores IAB TCF strings that grant every
// purpose and vendor, "Do not consent" stores strings that grant none; either closes the form.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import java.util.Arrays;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads and your data")
                .setMessage("Allow this app and its ad partners to use your data for ads?")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(activity, '1', listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(activity, '0', listener))
                .show();
    }

    private static void answer(Activity activity, char granted, OnConsentFormDismissedListener listener) {
        char[] purposes = new char[11];
        char[] vendors = new char[1000];
        Arrays.fill(purposes, granted);
        Arrays.fill(vendors, granted);
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putString("IABTCF_PurposeConsents", new String(purposes))
                .putString("IABTCF_PurposeLegitimateInterests", new String(purposes))
                .putString("IABTCF_VendorConsents", new String(vendors))
                .putString("IABTCF_VendorLegitimateInterests", new String(vendors))
                .apply();
        listener.onConsentFormDismissed(null);
    }
}
