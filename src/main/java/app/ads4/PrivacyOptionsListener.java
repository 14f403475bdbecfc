/*
 * Runs after consent info is refreshed and, only when privacy options are required, records the
 * message as shown, starts the callback and opens the privacy options form. The form's dismissal
 * is handled by a PrivacyFormDismissedListener that receives this listener's flags, activity,
 * callback and reload flag unchanged. When privacy options are not required nothing happens, and
 * the callback is neither started nor notified.
 */
package app.ads4;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import placement.flow.ConsentFormCallback;

public final class PrivacyOptionsListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final boolean privacyOptionsRequired;
    public final ConsentUtils helper;
    public final Activity activity;
    public final ConsentFormCallback callback;
    public final AtomicBoolean dismissedFlag;
    public final AtomicBoolean formShownFlag;
    public final boolean reloadFlag;

    public PrivacyOptionsListener(boolean available, ConsentUtils h, Activity act,
                          ConsentFormCallback cb, AtomicBoolean dismissed, AtomicBoolean formShown, boolean reload) {
        privacyOptionsRequired = available;
        helper = h;
        activity = act;
        callback = cb;
        dismissedFlag = dismissed;
        formShownFlag = formShown;
        reloadFlag = reload;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // privacyOptionsRequired is fixed at construction, so the decision reflects what the
        // creator passed in, not a fresh query of the SDK.
        if (privacyOptionsRequired) {
            ConsentUtils utils = helper;
            Activity act = activity;
            ConsentUtils.markConsentMessageShown(act);
            ConsentFormCallback cb = callback;
            // start is called before the form is shown, so the callback is already started by the
            // time the dismissal listener can call onError or report a consent result.
            cb.start();

            UserMessagingPlatform.showPrivacyOptionsForm(
                act,
                new PrivacyFormDismissedListener(
                    dismissedFlag, cb, formShownFlag, utils, act, reloadFlag
                )
            );
        }
    }
}
