/*
 * Handles the close of the privacy options form shown by PrivacyOptionsListener. An error is
 * passed to the callback's onError only while the error flag is still set. A clean dismissal
 * rechecks consent and notifies the same callback, guarded by the second flag, so each path runs
 * at most once per flag.
 */
package app.ads4;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.concurrent.atomic.AtomicBoolean;

import placement.flow.ConsentFormCallback;

public final class PrivacyFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AtomicBoolean errorPending;
    public final ConsentFormCallback callback;
    public final AtomicBoolean pendingFlag;
    public final Activity activity;
    public final boolean reloadFlag;

    public PrivacyFormDismissedListener(
        AtomicBoolean errFlag, ConsentFormCallback cb, AtomicBoolean formFlag, ConsentUtils utils,
        Activity act, boolean reload
    ) {
        errorPending = errFlag;
        callback = cb;
        pendingFlag = formFlag;
        activity = act;
        reloadFlag = reload;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentFormCallback cb = callback;
        // A non-null FormError means the form failed, so the consent recheck is skipped even if
        // the error flag was already cleared.
        if (formError != null) {
            if (errorPending.getAndSet(false)) {
                cb.onError(formError);
            }
            return;
        }

        // getAndSet(false) both tests and clears the flag in one atomic step, so a repeated
        // dismissal cannot trigger a second recheck.
        if (pendingFlag.getAndSet(false)) {
            ConsentUtils.checkConsentAndNotify(activity, cb, reloadFlag);
        }
    }
}
