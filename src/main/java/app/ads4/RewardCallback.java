/*
 * Wraps another ad load callback for a reward ad manager, forwarding each event to it. When the ad
 * runs, it also drops this callback's key from the manager's loaded ads and then starts loading
 * another reward ad.
 */
package app.ads4;

import app.ads6.AdError2;
import placement.flow.PlacementType;

import androidx.fragment.app.FragmentActivity;

public final class RewardCallback extends AdLoadCallback {

    public final RewardAdManager owner;
    public final String key;
    public final FragmentActivity activity;
    public final AdLoadCallback delegate;

    public RewardCallback(RewardAdManager owner, String key, AdLoadCallback delegate, FragmentActivity activity) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public final void onRun(PlacementType ad) {
        // The entry is removed before the delegate runs, so code in the delegate already finds it
        // gone from loadedAds.
        owner.loadedAds.remove(key);
        delegate.onRun(ad);

        // The reload starts only after the delegate returns, and it passes the fixed string
        // "reward" and null.
        owner.loadRewardAd(activity, "reward", null);
    }

    @Override
    public final void onFailed(String errorMessage) {
        // Each of the remaining events is forwarded only when a delegate is set and is dropped
        // otherwise.
        if (delegate != null) {
            delegate.onFailed(errorMessage);
        }
    }

    @Override
    public final void onStart() {
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public final void onProgress(int percent) {
        if (delegate != null) {
            delegate.onProgress(percent);
        }
    }

    @Override
    public final void onComplete() {
        if (delegate != null) {
            delegate.onComplete();
        }
    }

    @Override
    public final void onError(AdError2 e) {
        if (delegate != null) {
            delegate.onError(e);
        }
    }

    @Override
    public final void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
    }
}
