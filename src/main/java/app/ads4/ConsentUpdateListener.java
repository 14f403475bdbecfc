/*
 * Reacts to a successful consent-info refresh by reading the consent status once and telling the
 * NativeAdPresenter what to do. Unknown or not-required status runs the presenter's native proxy
 * at once. Required status records that the message was shown and loads the consent form, with
 * callbacks that share the dismissed and loaded flags passed in. Obtained status reports full
 * consent, no consent, or the purpose and vendor consent counts. The flags are owned by whoever
 * built this listener, so the callbacks made here see the same state as any other holder of those
 * flags.
 */
package app.ads4;

import app.dispatch3.SwitchRunnable;
import app.sketch.ui.DispatchLambda;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import paidevents.PaidEventHandler;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation consentInformation;
    public final NativeAdPresenter viewModel;
    public final ConsentUtils helper;
    public final FragmentActivity activity;
    public final boolean reloadFlag;
    public final AtomicBoolean dismissedFlag;
    public final AtomicBoolean loadedFlag;

    public ConsentUpdateListener(ConsentInformation info, NativeAdPresenter vm, ConsentUtils h,
                         FragmentActivity act, boolean reload,
                         AtomicBoolean dismissed, AtomicBoolean loaded) {
        consentInformation = info;
        viewModel = vm;
        helper = h;
        activity = act;
        reloadFlag = reload;
        dismissedFlag = dismissed;
        loadedFlag = loaded;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation info = consentInformation;
        NativeAdPresenter vm = viewModel;
        // The status is read once and reused, so every branch below sees the same value even if
        // the SDK updates it meanwhile.
        int status = info.getConsentStatus();
        // Both unknown and not-required skip the form entirely and go straight to the native
        // proxy; the cast requires getNativeProxy to return a SwitchRunnable, or a
        // ClassCastException is thrown.
        if (status == ConsentInformation.ConsentStatus.UNKNOWN || 
            status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            ((SwitchRunnable) vm.getNativeProxy()).run();
            return;
        }

        ConsentUtils utils = helper;
        FragmentActivity act = activity;
        AtomicBoolean dismissed = dismissedFlag;
        AtomicBoolean fetched = loadedFlag;
        boolean reload = reloadFlag;
        
        if (status == ConsentInformation.ConsentStatus.REQUIRED) {
            // The message is marked as shown and the presenter notified before the form load
            // starts, so this happens even if loading the form later fails.
            ConsentUtils.markConsentMessageShown(act);
            vm.onMessageShown();
            
            // The dismiss callback clears the dismissed flag with getAndSet, so a second call
            // after the flag is already false does nothing.
            ConsentActionRunnable dismissCb = new ConsentActionRunnable(dismissed, utils, act, vm, reload);
            // onFetchSuccess is shared by both the load-success and load-error callbacks, so
            // either outcome leads through the same object holding the loaded flag.
            DispatchLambda onFetchSuccess = new DispatchLambda(5, fetched, vm);
            PaidEventHandler loadSuccess = new PaidEventHandler(act, onFetchSuccess, dismissCb, 6);
            ConsentFormCallback loadError = new ConsentFormCallback(onFetchSuccess);
            
            UserMessagingPlatform.loadConsentForm(act, loadSuccess, loadError);
            return;
        }
        
        // Any status other than the four handled here falls through with no presenter call at all.
        if (status == ConsentInformation.ConsentStatus.OBTAINED) {
            if (ConsentUtils.hasFullConsent(act)) {
                vm.onConsentResult(reload);
                return;
            }
            
            // Only when both counts are zero is it treated as total refusal; one nonzero count,
            // say 3 purposes and 0 vendors, goes on to onSomeConsentOptions(3, 0).
            if (ConsentUtils.countPurposeConsents(act) == 0 && ConsentUtils.countVendorConsents(act) == 0) {
                vm.onAllConsentFailed();
                return;
            }
            
            // Both counts are read again here rather than reused from the check above.
            vm.onSomeConsentOptions(ConsentUtils.countPurposeConsents(act), ConsentUtils.countVendorConsents(act));
        }
    }
}
