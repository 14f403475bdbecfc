/*
 * Builds and holds typed references to every bound view of the fragment_sketch_variant_a layout,
 * which include a camera PreviewView, a StickerView, a GridOverlayView, a Slider, Lottie
 * animations and three NativeAdViews. inflate creates the view tree and passes its root to bind.
 * bind looks up 52 ids in a fixed order and throws at the first one that is absent. It then hands
 * each found view, by its position, to the constructor, either cast to its field type or wrapped
 * by a nested binding's bind. The constructor only stores what it receives, so a binding built
 * directly skips every lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.IncludedHeaderBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.GridOverlayView;
import com.google.android.material.slider.Slider;
import com.veltelix.ads.NativeAdView;
import com.xiaopo.flying.sticker.StickerView;
import util.pool.AdInstance;
import views.ViewFinder;

/** Binding for layout fragment_sketch_variant_a: the views its screen reads. */
public final class FragmentSketchVariantABinding implements ViewBinding {
    /**
     * Root of the layout; bind never looks it up by id but casts the view it was given to
     * ConstraintLayout, and getRoot returns it.
     */
    public final ConstraintLayout layoutRoot;
    public final View viewTop;
    public final PreviewView cameraView;
    public final ImageView ivBg;
    public final StickerView stickerView;
    public final GridOverlayView gridOverlay;
    public final LinearLayout linearLayoutTop;
    public final ImageView buttonBack;
    public final ImageView buttonText;
    public final ImageView buttonSetting;
    public final ImageView btnNoAds;
    public final TextView tvNoAds;
    public final ImageView btnCustomerSupport;
    public final TextView buttonComplete;
    public final TextView buttonOriginal;
    public final ImageView buttonCollapse;
    public final LinearLayout layoutOptions;
    public final LinearLayout linearLayout;
    public final HorizontalScrollView scrollSubPanel;
    public final LinearLayout layoutSubPanel;
    public final LinearLayout layoutOptionSelector;
    public final LinearLayout layoutAdjustAlpha;
    public final Slider sliderOpacity;
    public final LinearLayout layoutStatusIndicator;
    public final ImageView ivStatusIcon;
    public final TextView tvStatus;
    public final LinearLayout layoutRecord;
    public final TextView tvTimer;
    public final AppCompatImageView btnRecording;
    public final View recordingDot;
    public final TextView tvRecordDuration;
    public final TextView buttonStopRecord;
    public final LinearLayout btnRecord2;
    public final AppCompatImageView btnCapture;
    public final ConstraintLayout layoutTakePhoto;
    public final ImageView buttonTakePhoto;
    public final ImageView buttonSwitchCamera;
    public final ImageView buttonGallery;
    public final ImageView buttonCloseTakePhoto;
    /**
     * Not a view but a nested binding, made in bind by IncludedHeaderBinding.bind on the view
     * found for id layoutAddText; its children are reached through it.
     */
    public final IncludedHeaderBinding layoutAddText;
    public final ConstraintLayout layoutGuideZoom;
    public final LottieAnimationView guideZoomAnimation;
    public final LottieAnimationView lottieFocus;
    public final ImageView ivLockFocus;
    public final LinearLayout layoutLoading;
    public final TextView tvLoading;
    public final ProgressBar progressLoading;
    public final FrameLayout banner;
    public final NativeAdView nativeAdView;
    public final NativeAdView nativeAdSwitch;
    public final NativeAdView nativeAdViewCL;
    /**
     * Also a nested binding, built by AdInstance.bind from the view found for id includedBar.
     */
    public final AdInstance includedBar;
    /**
     * Nested binding built by SketchVideoGuideBinding.bind from the view found for id adContainer.
     */
    public final SketchVideoGuideBinding adContainer;

    /**
     * Stores each argument as given, with no null or type check. The parameter order is the order
     * in which bind passes its casts, so a new field needs the parameter list, the ids array and
     * the cast list changed together at the same position.
     */
    public FragmentSketchVariantABinding(ConstraintLayout layoutRoot, View viewTop, PreviewView cameraView, ImageView ivBg, StickerView stickerView, GridOverlayView gridOverlay, LinearLayout linearLayoutTop, ImageView buttonBack, ImageView buttonText, ImageView buttonSetting, ImageView btnNoAds, TextView tvNoAds, ImageView btnCustomerSupport, TextView buttonComplete, TextView buttonOriginal, ImageView buttonCollapse, LinearLayout layoutOptions, LinearLayout linearLayout, HorizontalScrollView scrollSubPanel, LinearLayout layoutSubPanel, LinearLayout layoutOptionSelector, LinearLayout layoutAdjustAlpha, Slider sliderOpacity, LinearLayout layoutStatusIndicator, ImageView ivStatusIcon, TextView tvStatus, LinearLayout layoutRecord, TextView tvTimer, AppCompatImageView btnRecording, View recordingDot, TextView tvRecordDuration, TextView buttonStopRecord, LinearLayout btnRecord2, AppCompatImageView btnCapture, ConstraintLayout layoutTakePhoto, ImageView buttonTakePhoto, ImageView buttonSwitchCamera, ImageView buttonGallery, ImageView buttonCloseTakePhoto, IncludedHeaderBinding layoutAddText, ConstraintLayout layoutGuideZoom, LottieAnimationView guideZoomAnimation, LottieAnimationView lottieFocus, ImageView ivLockFocus, LinearLayout layoutLoading, TextView tvLoading, ProgressBar progressLoading, FrameLayout banner, NativeAdView nativeAdView, NativeAdView nativeAdSwitch, NativeAdView nativeAdViewCL, AdInstance includedBar, SketchVideoGuideBinding adContainer) {
        this.layoutRoot = layoutRoot;
        this.viewTop = viewTop;
        this.cameraView = cameraView;
        this.ivBg = ivBg;
        this.stickerView = stickerView;
        this.gridOverlay = gridOverlay;
        this.linearLayoutTop = linearLayoutTop;
        this.buttonBack = buttonBack;
        this.buttonText = buttonText;
        this.buttonSetting = buttonSetting;
        this.btnNoAds = btnNoAds;
        this.tvNoAds = tvNoAds;
        this.btnCustomerSupport = btnCustomerSupport;
        this.buttonComplete = buttonComplete;
        this.buttonOriginal = buttonOriginal;
        this.buttonCollapse = buttonCollapse;
        this.layoutOptions = layoutOptions;
        this.linearLayout = linearLayout;
        this.scrollSubPanel = scrollSubPanel;
        this.layoutSubPanel = layoutSubPanel;
        this.layoutOptionSelector = layoutOptionSelector;
        this.layoutAdjustAlpha = layoutAdjustAlpha;
        this.sliderOpacity = sliderOpacity;
        this.layoutStatusIndicator = layoutStatusIndicator;
        this.ivStatusIcon = ivStatusIcon;
        this.tvStatus = tvStatus;
        this.layoutRecord = layoutRecord;
        this.tvTimer = tvTimer;
        this.btnRecording = btnRecording;
        this.recordingDot = recordingDot;
        this.tvRecordDuration = tvRecordDuration;
        this.buttonStopRecord = buttonStopRecord;
        this.btnRecord2 = btnRecord2;
        this.btnCapture = btnCapture;
        this.layoutTakePhoto = layoutTakePhoto;
        this.buttonTakePhoto = buttonTakePhoto;
        this.buttonSwitchCamera = buttonSwitchCamera;
        this.buttonGallery = buttonGallery;
        this.buttonCloseTakePhoto = buttonCloseTakePhoto;
        this.layoutAddText = layoutAddText;
        this.layoutGuideZoom = layoutGuideZoom;
        this.guideZoomAnimation = guideZoomAnimation;
        this.lottieFocus = lottieFocus;
        this.ivLockFocus = ivLockFocus;
        this.layoutLoading = layoutLoading;
        this.tvLoading = tvLoading;
        this.progressLoading = progressLoading;
        this.banner = banner;
        this.nativeAdView = nativeAdView;
        this.nativeAdSwitch = nativeAdSwitch;
        this.nativeAdViewCL = nativeAdViewCL;
        this.includedBar = includedBar;
        this.adContainer = adContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same object inflate produced or bind received, never a copy or a wrapper.
        return layoutRoot;
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is then used
     * for addView; with false, parent may be null.
     */
    public static FragmentSketchVariantABinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, LayoutInflater uses parent only to build layout params for the
        // new root, so the root comes back unattached and is added at most once below.
        View root = inflater.inflate(R.layout.fragment_sketch_variant_a, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root as the layout's own root; inflating with attachToRoot
            // true would have returned parent instead, and bind would then search the wrong tree.
            parent.addView(root);
        }
        // bind runs after addView, so if an id is missing the exception is thrown while the root
        // is already inside parent.
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FragmentSketchVariantABinding bind(View rootView) {
        // Order is the contract: the view found for ids[i] is handed to the constructor at the
        // same index i. For example, ids[21] is sliderOpacity and views[21] is cast to Slider.
        // Inserting an id here without shifting every later index in the cast list gives a wrong
        // field or a ClassCastException.
        int[] ids = {R.id.viewTop, R.id.cameraView, R.id.ivBg, R.id.stickerView, R.id.gridOverlay, R.id.linearLayoutTop, R.id.buttonBack, R.id.buttonText, R.id.buttonSetting, R.id.btnNoAds, R.id.tvNoAds, R.id.btnCustomerSupport, R.id.buttonComplete, R.id.buttonOriginal, R.id.buttonCollapse, R.id.layoutOptions, R.id.linearLayout, R.id.scrollSubPanel, R.id.layoutSubPanel, R.id.layoutOptionSelector, R.id.layoutAdjustAlpha, R.id.sliderOpacity, R.id.layoutStatusIndicator, R.id.ivStatusIcon, R.id.tvStatus, R.id.layoutRecord, R.id.tvTimer, R.id.btnRecording, R.id.recordingDot, R.id.tvRecordDuration, R.id.buttonStopRecord, R.id.btnRecord2, R.id.btnCapture, R.id.layoutTakePhoto, R.id.buttonTakePhoto, R.id.buttonSwitchCamera, R.id.buttonGallery, R.id.buttonCloseTakePhoto, R.id.layoutAddText, R.id.layoutGuideZoom, R.id.guideZoomAnimation, R.id.lottieFocus, R.id.ivLockFocus, R.id.layoutLoading, R.id.tvLoading, R.id.progressLoading, R.id.banner, R.id.nativeAdView, R.id.nativeAdSwitch, R.id.nativeAdViewCL, R.id.includedBar, R.id.adContainer};
        // Same length as ids, 52, so every index the cast list uses, 0 through 51, has a slot.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Every lookup starts from rootView; the root itself is not among the ids and is never
            // checked here.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its package:type/entry name, so the
                // message shows which view is absent; ids after the first failure are never looked
                // up.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Indexes 38, 50 and 51 go through nested bind methods instead of a cast and fill
        // layoutAddText, includedBar and adContainer. rootView must itself be a ConstraintLayout,
        // or the first cast throws ClassCastException.
        return new FragmentSketchVariantABinding((ConstraintLayout) rootView, (View) views[0], (PreviewView) views[1], (ImageView) views[2], (StickerView) views[3], (GridOverlayView) views[4], (LinearLayout) views[5], (ImageView) views[6], (ImageView) views[7], (ImageView) views[8], (ImageView) views[9], (TextView) views[10], (ImageView) views[11], (TextView) views[12], (TextView) views[13], (ImageView) views[14], (LinearLayout) views[15], (LinearLayout) views[16], (HorizontalScrollView) views[17], (LinearLayout) views[18], (LinearLayout) views[19], (LinearLayout) views[20], (Slider) views[21], (LinearLayout) views[22], (ImageView) views[23], (TextView) views[24], (LinearLayout) views[25], (TextView) views[26], (AppCompatImageView) views[27], (View) views[28], (TextView) views[29], (TextView) views[30], (LinearLayout) views[31], (AppCompatImageView) views[32], (ConstraintLayout) views[33], (ImageView) views[34], (ImageView) views[35], (ImageView) views[36], (ImageView) views[37], IncludedHeaderBinding.bind(views[38]), (ConstraintLayout) views[39], (LottieAnimationView) views[40], (LottieAnimationView) views[41], (ImageView) views[42], (LinearLayout) views[43], (TextView) views[44], (ProgressBar) views[45], (FrameLayout) views[46], (NativeAdView) views[47], (NativeAdView) views[48], (NativeAdView) views[49], AdInstance.bind(views[50]), SketchVideoGuideBinding.bind(views[51]));
    }
}
