/*
 * Wraps a lesson_select tree: a toolbar, three layouts named easy, medium and hard, two text views
 * and a native ad view. Both inflate overloads end in bind, which resolves seven ids through
 * ViewFinder, throws on the first missing one, and casts each view by position into the
 * constructor. A binding built this way therefore never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout lesson_select: the views its screen reads. */
public final class LessonSelectBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * AppToolBar is a project type, and bind casts the view with id toolbar to it, so that id must
     * belong to an AppToolBar in the layout.
     */
    public final AppToolBar toolbar;
    public final LinearLayout easyLayout;
    public final LinearLayout mediumLayout;
    public final LinearLayout hardLayout;
    public final TextView totalLessonsText;
    public final TextView progressText;
    /**
     * Also cast from the found view, so the nativeAdView id must belong to that ad view class in
     * the layout, or bind throws ClassCastException.
     */
    public final NativeAdView nativeAdView;

    public LessonSelectBinding(ConstraintLayout rootView, AppToolBar toolbar, LinearLayout easyLayout, LinearLayout mediumLayout, LinearLayout hardLayout, TextView totalLessonsText, TextView progressText, NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.easyLayout = easyLayout;
        this.mediumLayout = mediumLayout;
        this.hardLayout = hardLayout;
        this.totalLessonsText = totalLessonsText;
        this.progressText = progressText;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so no container sets the root's layout params.
     */
    public static LessonSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lesson_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static LessonSelectBinding bind(View rootView) {
        // Seven ids in constructor order, from toolbar at 0 through nativeAdView at 6.
        int[] ids = {R.id.toolbar, R.id.easyLayout, R.id.mediumLayout, R.id.hardLayout, R.id.totalLessonsText, R.id.progressText, R.id.nativeAdView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new LessonSelectBinding((ConstraintLayout) rootView, (AppToolBar) views[0], (LinearLayout) views[1], (LinearLayout) views[2], (LinearLayout) views[3], (TextView) views[4], (TextView) views[5], (NativeAdView) views[6]);
    }
}
