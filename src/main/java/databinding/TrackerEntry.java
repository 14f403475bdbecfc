/*
 * Gives the one-pack paywall layout direct fields for its ten child views, under a FrameLayout
 * root. Only the three-argument inflate exists: it builds the layout and passes the root to bind.
 * bind collects the children by id into one array, throwing on the first one missing. The private
 * constructor then unpacks that array by position into the final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout iap_one_pack_no_ad (the one-pack paywall without ads). */
public final class TrackerEntry implements ViewBinding {
    private final FrameLayout rootView;
    public final View closeIap;
    public final TextView tvDescription;
    public final View buttonContainer;
    public final LottieAnimationView ltCta;
    public final AppCompatTextView tvCta;
    public final TextView textBottom;
    public final TextView textViewTerms;
    public final TextView textViewRestore;
    public final TextView textViewPolicy;
    public final View progressBarLayout;

    /**
     * The positions 0 to 9 must follow the order of ids in bind. For example, v[3] is ltCta, cast
     * to LottieAnimationView. closeIap, buttonContainer and progressBarLayout take no cast, so any
     * view type fits those ids.
     */
    private TrackerEntry(FrameLayout rootView, View[] v) {
        this.rootView = rootView;
        this.closeIap = v[0];
        this.tvDescription = (TextView) v[1];
        this.buttonContainer = v[2];
        this.ltCta = (LottieAnimationView) v[3];
        this.tvCta = (AppCompatTextView) v[4];
        this.textBottom = (TextView) v[5];
        this.textViewTerms = (TextView) v[6];
        this.textViewRestore = (TextView) v[7];
        this.textViewPolicy = (TextView) v[8];
        this.progressBarLayout = v[9];
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A caller with no container passes null and false; a true attachToParent needs a non-null
     * parent.
     */
    public static TrackerEntry inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.iap_one_pack_no_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static TrackerEntry bind(View rootView) {
        int[] ids = {R.id.closeIap, R.id.tvDescription, R.id.buttonContainer, R.id.ltCta, R.id.tvCta, R.id.textBottom, R.id.textViewTerms, R.id.textViewRestore, R.id.textViewPolicy, R.id.progressBarLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The constructor does the casts, so a wrong view type fails there; a root that is not a
        // FrameLayout throws before it runs.
        return new TrackerEntry((FrameLayout) rootView, views);
    }
}
