/*
 * Turns a UMP consent form's dismissal into one of two Kotlin callbacks.
 */
package app.ads4;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Function0 onDismissed;
    public final Function1 onError;

    public ConsentFormListener(Function0 onDismissed, Function1 onError) {
        this.onError = onError;
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {

        // A non-null FormError goes only to onError, with the error as its argument. A clean
        // dismissal goes only to onDismissed, so exactly one callback fires per dismissal.
        if (formError != null) {
            onError.invoke(formError);
        } else {
            onDismissed.invoke();
        }
    }
}
