/*
 * Gives the splash screen direct fields for the four child views of the splash layout. Either
 * inflate form builds the layout and passes its root to bind. bind looks each child up by id,
 * stops on the first one not found, and casts the results into the final fields. getRoot then
 * returns the inflated ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import org.libpag.PAGImageView;
import views.ViewFinder;

/** Binding for layout splash: the views its screen reads. */
public final class SplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final PAGImageView video;
    public final View viewLine;
    public final AppCompatImageView ivBackground;
    public final ProgressBar progressBar;

    public SplashBinding(ConstraintLayout rootView, PAGImageView video, View viewLine, AppCompatImageView ivBackground, ProgressBar progressBar) {
        this.rootView = rootView;
        this.video = video;
        this.viewLine = viewLine;
        this.ivBackground = ivBackground;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater take layout parameters from it, while false keeps the
        // returned view the layout's own root, which bind casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.splash, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static SplashBinding bind(View rootView) {
        int[] ids = {R.id.video, R.id.viewLine, R.id.ivBackground, R.id.progressBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast reads views by its position in ids, so adding or moving an id means changing
        // the same index here; a root that is not a ConstraintLayout throws ClassCastException.
        return new SplashBinding((ConstraintLayout) rootView, (PAGImageView) views[0], (View) views[1], (AppCompatImageView) views[2], (ProgressBar) views[3]);
    }
}
