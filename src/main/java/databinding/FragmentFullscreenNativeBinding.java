/*
 * Holds the root ConstraintLayout of the full-screen native ad layout and the NativeAdView inside
 * it. Both are passed to the constructor and stored without checks, and getRoot hands back the
 * stored root.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veltelix.ads.NativeAdView;

/** Binding for layout fragment_fullscreen_native: the full-screen native ad view. */
public final class FragmentFullscreenNativeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NativeAdView nativeAd;

    public FragmentFullscreenNativeBinding(ConstraintLayout rootView, NativeAdView nativeAd) {
        this.rootView = rootView;
        this.nativeAd = nativeAd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
