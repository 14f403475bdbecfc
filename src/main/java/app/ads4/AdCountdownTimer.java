/*
 * Counts down on a fullscreen native ad fragment. Once per second it shows the remaining whole
 * seconds in two text views inside the native ad view and hides a third view. When time runs out
 * it starts the fragment's next step: the placement countdown if a placement index is set,
 * otherwise the close-button schedule. Every callback first checks that the fragment is not
 * detached, so a timer still running after detachment does nothing.
 */
package app.ads4;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.veltelix.ads.NativeAdView;
import databinding.FragmentFullscreenNativeBinding;

public final class AdCountdownTimer extends CountDownTimer {

    public final FullscreenNativeFragment owner;
    public final int placementIndex;
    public final int closeButtonIndex;

    public AdCountdownTimer(FullscreenNativeFragment owner, int placementIndex, int closeButtonIndex, long millisInFuture) {
        // Ticks every 1000 ms, and CountDownTimer delivers the first tick right after start() with
        // close to the full duration left.
        super(millisInFuture, 1000L);
        this.owner = owner;
        this.placementIndex = placementIndex;
        this.closeButtonIndex = closeButtonIndex;
    }

    @Override
    public void onFinish() {
        if (!owner.isDetached()) {
            // An index of -1 or less means unset; the placement index wins when both are set, and
            // if neither is set the timer just ends.
            if (placementIndex > -1) {
                owner.startPlacementCountdown();
            } else if (closeButtonIndex > -1) {
                owner.scheduleCloseButton();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!owner.isDetached()) {
            // The binding is fetched again before each of the three views because it is null once
            // the fragment's view is gone. Each lookup is skipped quietly when the binding, ad
            // view or child is missing, and visibility 0 is View.VISIBLE.
            FragmentFullscreenNativeBinding binding = owner.getBinding();
            if (binding != null) {
                NativeAdView nativeAdView = (NativeAdView) binding.nativeAd;
                if (nativeAdView != null) {
                    TextView textView2 = nativeAdView.findViewById(2131363531);
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                        // Integer division truncates, so 4999 ms left shows "4" and 999 ms shows
                        // "0".
                        textView2.setText(String.valueOf(millisUntilFinished / 1000));
                    }
                }
            }
            FragmentFullscreenNativeBinding binding3 = owner.getBinding();
            if (binding3 != null) {
                NativeAdView nativeAdView3 = (NativeAdView) binding3.nativeAd;
                if (nativeAdView3 != null) {
                    TextView textView3 = nativeAdView3.findViewById(2131363532);
                    if (textView3 != null) {
                        textView3.setVisibility(0);
                        textView3.setText(String.valueOf(millisUntilFinished / 1000));
                    }
                }
            }
            FragmentFullscreenNativeBinding binding2 = owner.getBinding();
            if (binding2 != null) {
                NativeAdView nativeAdView2 = (NativeAdView) binding2.nativeAd;
                if (nativeAdView2 != null) {
                    View findViewById = nativeAdView2.findViewById(2131362482);
                    if (findViewById != null) {
                        // 4 is View.INVISIBLE, so the view keeps its layout space while hidden.
                        findViewById.setVisibility(4);
                    }
                }
            }
        }
    }
}
