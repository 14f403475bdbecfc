/*
 * Gives the sketch-done screen typed references to its toolbar, an image and a video view, save
 * and share cards, a back button, a recommended-sketch section with its list, and a native ad.
 * inflate inflates the layout detached, adds it to the parent on request, and passes the root to
 * bind. bind resolves the 9 ids by index, throws on the first one not found, then casts each view
 * and calls the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout sketch_done: the views its screen reads. */
public final class SketchDoneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppToolBar toolbar;
    public final AppCompatImageView image;
    public final VideoView video;
    public final MaterialCardView cardSave;
    public final MaterialCardView cardShare;
    public final MaterialButton buttonBackToSketch;
    public final LinearLayout layoutRecommendSketch;
    public final RecyclerView rvRecommendSketch;
    public final NativeAdView nativeAdView;

    /**
     * Keeps the views as given; bind is the path that checks each one is non-null before calling
     * this.
     */
    public SketchDoneBinding(ConstraintLayout rootView, AppToolBar toolbar, AppCompatImageView image, VideoView video, MaterialCardView cardSave, MaterialCardView cardShare, MaterialButton buttonBackToSketch, LinearLayout layoutRecommendSketch, RecyclerView rvRecommendSketch, NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.image = image;
        this.video = video;
        this.cardSave = cardSave;
        this.cardShare = cardShare;
        this.buttonBackToSketch = buttonBackToSketch;
        this.layoutRecommendSketch = layoutRecommendSketch;
        this.rvRecommendSketch = rvRecommendSketch;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchDoneBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent, so nothing is attached and no parent layout params are
        // generated.
        return inflate(inflater, null, false);
    }

    public static SketchDoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to generate layout params. Because attaching happens next, bind
        // always receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.sketch_done, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchDoneBinding bind(View rootView) {
        // Index map: 0 is toolbar, 2 is video as VideoView, 7 is rvRecommendSketch and 8 is
        // nativeAdView. Keep this order in step with the casts below.
        int[] ids = {R.id.toolbar, R.id.image, R.id.video, R.id.cardSave, R.id.cardShare, R.id.buttonBackToSketch, R.id.layoutRecommendSketch, R.id.rvRecommendSketch, R.id.nativeAdView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // Reports only the first id not found, by its resource name.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Casts run only after all 9 lookups succeed; a view of the wrong type throws
        // ClassCastException.
        return new SketchDoneBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (AppCompatImageView) views[1], (VideoView) views[2], (MaterialCardView) views[3], (MaterialCardView) views[4], (MaterialButton) views[5], (LinearLayout) views[6], (RecyclerView) views[7], (NativeAdView) views[8]);
    }
}
