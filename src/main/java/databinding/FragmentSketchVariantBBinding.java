/*
 * Builds and holds typed references to every bound view of the fragment_sketch_variant_b layout,
 * among them a PreviewView, a StickerView, a RecyclerView, a Slider, Material text and card views,
 * two NativeAdViews and a Lottie animation. The two inflate methods create the view tree and pass
 * its root to bind. bind looks up 46 ids in a fixed order, throws at the first absent one, and
 * passes the results by index to the constructor. Three of the ids are turned into nested bindings
 * rather than cast. getRoot returns the stored root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.IncludedHeaderBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.veltelix.ads.NativeAdView;
import com.xiaopo.flying.sticker.StickerView;
import views.ViewFinder;

/** Binding for layout fragment_sketch_variant_b: the views its screen reads. */
public final class FragmentSketchVariantBBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; getRoot is the only way out, and bind fills it by casting
     * the view it was given rather than by an id lookup.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout linearLayoutTop;
    public final RelativeLayout banner;
    public final MaterialTextView titleText;
    public final TextView headerText;
    public final TextView cancelText;
    public final ImageView tagPremium;
    public final PreviewView previewView;
    public final ConstraintLayout panelLayout;
    public final ConstraintLayout loadingLayout;
    public final StickerView stickerView;
    public final ProgressBar progressLoading;
    public final Slider sliderLabel;
    public final LinearLayout layoutOptions;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowSix;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageFour;
    public final ImageView iconOne;
    public final ImageView iconFour;
    public final MaterialTextView labelOne;
    public final MaterialTextView labelTwo;
    public final ConstraintLayout bottomLayout;
    public final RecyclerView itemList;
    public final MaterialTextView buttonOriginal;
    public final MaterialTextView buttonRecord;
    public final MaterialTextView buttonStopRecord;
    public final ImageView buttonExtend;
    public final MaterialCardView buttonComplete;
    public final ConstraintLayout layoutTakePhoto;
    public final ImageView buttonCloseTakePhoto;
    public final NativeAdView nativeAdView;
    public final NativeAdView nativeAdView2;
    /**
     * Nested binding, built by IncludedHeaderBinding.bind from the view with id includedHeader.
     */
    public final IncludedHeaderBinding includedHeader;
    /**
     * Nested binding built by SketchGuideBinding.bind from the view with id includeGuide;
     * includeVideoGuide below is built the same way by SketchVideoGuideBinding.bind.
     */
    public final SketchGuideBinding includeGuide;
    public final SketchVideoGuideBinding includeVideoGuide;
    public final LinearLayout rowOne;
    public final LinearLayout rowFour;
    public final LinearLayout rowFive;
    public final ImageView iconThree;
    public final LinearLayout layoutAdjustAlpha;
    public final ImageView buttonCollapse;
    public final ConstraintLayout previewLayout;
    public final LinearLayout bottomRow;
    public final LottieAnimationView animationView;

    /**
     * Stores every argument unchecked. Its parameter order matches the index order of the ids
     * array in bind, so a change here needs the same change there and in the cast list.
     */
    public FragmentSketchVariantBBinding(ConstraintLayout rootView, LinearLayout linearLayoutTop, RelativeLayout banner, MaterialTextView titleText, TextView headerText, TextView cancelText, ImageView tagPremium, PreviewView previewView, ConstraintLayout panelLayout, ConstraintLayout loadingLayout, StickerView stickerView, ProgressBar progressLoading, Slider sliderLabel, LinearLayout layoutOptions, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowSix, ImageView imageOne, ImageView imageTwo, ImageView imageFour, ImageView iconOne, ImageView iconFour, MaterialTextView labelOne, MaterialTextView labelTwo, ConstraintLayout bottomLayout, RecyclerView itemList, MaterialTextView buttonOriginal, MaterialTextView buttonRecord, MaterialTextView buttonStopRecord, ImageView buttonExtend, MaterialCardView buttonComplete, ConstraintLayout layoutTakePhoto, ImageView buttonCloseTakePhoto, NativeAdView nativeAdView, NativeAdView nativeAdView2, IncludedHeaderBinding includedHeader, SketchGuideBinding includeGuide, SketchVideoGuideBinding includeVideoGuide, LinearLayout rowOne, LinearLayout rowFour, LinearLayout rowFive, ImageView iconThree, LinearLayout layoutAdjustAlpha, ImageView buttonCollapse, ConstraintLayout previewLayout, LinearLayout bottomRow, LottieAnimationView animationView) {
        this.rootView = rootView;
        this.linearLayoutTop = linearLayoutTop;
        this.banner = banner;
        this.titleText = titleText;
        this.headerText = headerText;
        this.cancelText = cancelText;
        this.tagPremium = tagPremium;
        this.previewView = previewView;
        this.panelLayout = panelLayout;
        this.loadingLayout = loadingLayout;
        this.stickerView = stickerView;
        this.progressLoading = progressLoading;
        this.sliderLabel = sliderLabel;
        this.layoutOptions = layoutOptions;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowSix = rowSix;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageFour = imageFour;
        this.iconOne = iconOne;
        this.iconFour = iconFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.bottomLayout = bottomLayout;
        this.itemList = itemList;
        this.buttonOriginal = buttonOriginal;
        this.buttonRecord = buttonRecord;
        this.buttonStopRecord = buttonStopRecord;
        this.buttonExtend = buttonExtend;
        this.buttonComplete = buttonComplete;
        this.layoutTakePhoto = layoutTakePhoto;
        this.buttonCloseTakePhoto = buttonCloseTakePhoto;
        this.nativeAdView = nativeAdView;
        this.nativeAdView2 = nativeAdView2;
        this.includedHeader = includedHeader;
        this.includeGuide = includeGuide;
        this.includeVideoGuide = includeVideoGuide;
        this.rowOne = rowOne;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.iconThree = iconThree;
        this.layoutAdjustAlpha = layoutAdjustAlpha;
        this.buttonCollapse = buttonCollapse;
        this.previewLayout = previewLayout;
        this.bottomRow = bottomRow;
        this.animationView = animationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same object that was inflated or passed to bind.
        return rootView;
    }

    /**
     * Shortcut with no parent: the root is built without a parent's layout params and is never
     * attached, so the caller must add getRoot to a container itself.
     */
    public static FragmentSketchVariantBBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because addView is
     * then called on it.
     */
    public static FragmentSketchVariantBBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater apply parent's layout params
        // without attaching, and returns the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.fragment_sketch_variant_b, parent, false);
        if (attachToParent) {
            // Attached by hand so root stays the layout's root and not parent.
            parent.addView(root);
        }
        // A missing id throws from bind after the root has already been added to parent.
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FragmentSketchVariantBBinding bind(View rootView) {
        // Index i here is index i in the constructor call below. For example, ids[24] is itemList
        // and views[24] is cast to RecyclerView. Inserting an id without shifting later indexes
        // there moves views into the wrong fields or throws ClassCastException.
        int[] ids = {R.id.linearLayoutTop, R.id.banner, R.id.titleText, R.id.headerText, R.id.cancelText, R.id.tagPremium, R.id.previewView, R.id.panelLayout, R.id.loadingLayout, R.id.stickerView, R.id.progressLoading, R.id.sliderLabel, R.id.layoutOptions, R.id.rowTwo, R.id.rowThree, R.id.rowSix, R.id.imageOne, R.id.imageTwo, R.id.imageFour, R.id.iconOne, R.id.iconFour, R.id.labelOne, R.id.labelTwo, R.id.bottomLayout, R.id.itemList, R.id.buttonOriginal, R.id.buttonRecord, R.id.buttonStopRecord, R.id.buttonExtend, R.id.buttonComplete, R.id.layoutTakePhoto, R.id.buttonCloseTakePhoto, R.id.nativeAdView, R.id.nativeAdView2, R.id.includedHeader, R.id.includeGuide, R.id.includeVideoGuide, R.id.rowOne, R.id.rowFour, R.id.rowFive, R.id.iconThree, R.id.layoutAdjustAlpha, R.id.buttonCollapse, R.id.previewLayout, R.id.bottomRow, R.id.animationView};
        // Sized from ids, 46 slots, matching the indexes 0 through 45 the cast list reads.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches from rootView; the root is not part of ids.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // The message carries the full resource name of the absent id; lookups stop at the
                // first failure, so later missing ids are not reported.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Indexes 34, 35 and 36 are wrapped by nested bind methods instead of being cast. rootView
        // must be a ConstraintLayout, or the first cast throws.
        return new FragmentSketchVariantBBinding((ConstraintLayout) rootView, (LinearLayout) views[0], (RelativeLayout) views[1], (MaterialTextView) views[2], (TextView) views[3], (TextView) views[4], (ImageView) views[5], (PreviewView) views[6], (ConstraintLayout) views[7], (ConstraintLayout) views[8], (StickerView) views[9], (ProgressBar) views[10], (Slider) views[11], (LinearLayout) views[12], (LinearLayout) views[13], (LinearLayout) views[14], (LinearLayout) views[15], (ImageView) views[16], (ImageView) views[17], (ImageView) views[18], (ImageView) views[19], (ImageView) views[20], (MaterialTextView) views[21], (MaterialTextView) views[22], (ConstraintLayout) views[23], (RecyclerView) views[24], (MaterialTextView) views[25], (MaterialTextView) views[26], (MaterialTextView) views[27], (ImageView) views[28], (MaterialCardView) views[29], (ConstraintLayout) views[30], (ImageView) views[31], (NativeAdView) views[32], (NativeAdView) views[33], IncludedHeaderBinding.bind(views[34]), SketchGuideBinding.bind(views[35]), SketchVideoGuideBinding.bind(views[36]), (LinearLayout) views[37], (LinearLayout) views[38], (LinearLayout) views[39], (ImageView) views[40], (LinearLayout) views[41], (ImageView) views[42], (ConstraintLayout) views[43], (LinearLayout) views[44], (LottieAnimationView) views[45]);
    }
}
