/*
 * Binds the sketch_variant_video_guide layout to its video-guide content container and a button.
 * inflate inflates the layout detached, adds it to the parent when asked, and passes the root to
 * bind. bind finds both ids, throws naming the first one not found, then casts the root and both
 * views and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;
import views.ViewFinder;

/** Binding for layout sketch_variant_video_guide: the views its screen reads. */
public final class SketchVideoGuideBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout videoGuideContent;
    public final MaterialButton buttonVideoGuide;

    /**
     * Stores the two views and the root exactly as given.
     */
    public SketchVideoGuideBinding(ConstraintLayout rootView, ConstraintLayout videoGuideContent, MaterialButton buttonVideoGuide) {
        this.rootView = rootView;
        this.videoGuideContent = videoGuideContent;
        this.buttonVideoGuide = buttonVideoGuide;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchVideoGuideBinding inflate(LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static SketchVideoGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, so the returned view is the layout's own
        // root.
        View root = inflater.inflate(R.layout.sketch_variant_video_guide, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchVideoGuideBinding bind(View rootView) {
        // Index 0 is videoGuideContent and index 1 is buttonVideoGuide, in the same order as the
        // casts below.
        int[] ids = {R.id.videoGuideContent, R.id.buttonVideoGuide};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // The loop stops at the first id not found; the message carries its resource name.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
        // succeed.
        return new SketchVideoGuideBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (MaterialButton) views[1]);
    }
}
