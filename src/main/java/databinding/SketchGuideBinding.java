/*
 * Binds the sketch_variant_guide layout to its guide content container and its close image.
 * inflate inflates the layout detached, optionally adds the root to the parent, and passes it to
 * bind. bind finds both ids, throws naming the first one not found, then casts the root and both
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout sketch_variant_guide: the views its screen reads. */
public final class SketchGuideBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout guideContent;
    public final ImageView imageCloseGuide;

    /**
     * Stores the two views and the root as given, with no check.
     */
    public SketchGuideBinding(ConstraintLayout rootView, ConstraintLayout guideContent, ImageView imageCloseGuide) {
        this.rootView = rootView;
        this.guideContent = guideContent;
        this.imageCloseGuide = imageCloseGuide;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SketchGuideBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    public static SketchGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred so that bind gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.sketch_variant_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SketchGuideBinding bind(View rootView) {
        // Index 0 is guideContent and index 1 is imageCloseGuide, matching the casts below.
        int[] ids = {R.id.guideContent, R.id.imageCloseGuide};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root and guideContent must both be ConstraintLayouts, or a ClassCastException is
        // thrown here.
        return new SketchGuideBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (ImageView) views[1]);
    }
}
