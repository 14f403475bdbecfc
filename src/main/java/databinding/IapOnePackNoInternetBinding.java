/*
 * Builds and holds typed references to the iap_one_pack_no_internet layout, whose root is a
 * FrameLayout. inflate creates the tree and calls bind. bind looks up 10 ids, throws at the first
 * one that is absent, and passes the array to a private constructor that reads it by index. Some
 * fields stay plain View, so only the entries that are cast can throw ClassCastException.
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

/** Binding for layout iap_one_pack_no_internet (the one-pack paywall shown without internet). */
public final class IapOnePackNoInternetBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Plain View: assigned with no cast, so any view type with this id is accepted; btnContinue
     * and progressBarLayout work the same way.
     */
    public final View btnClose;
    public final TextView tvDescription;
    public final View btnContinue;
    public final LottieAnimationView ltCta;
    public final AppCompatTextView tvCta;
    public final TextView tvBottom;
    public final TextView textViewTerms;
    public final TextView textViewRestore;
    public final TextView textViewPolicy;
    public final View progressBarLayout;

    /**
     * Private so the array always comes from bind with all 10 entries non-null. v[i] must be the
     * view for ids[i], e.g. v[3] is ltCta, cast to LottieAnimationView.
     */
    private IapOnePackNoInternetBinding(FrameLayout rootView, View[] v) {
        this.rootView = rootView;
        this.btnClose = v[0];
        this.tvDescription = (TextView) v[1];
        this.btnContinue = v[2];
        this.ltCta = (LottieAnimationView) v[3];
        this.tvCta = (AppCompatTextView) v[4];
        this.tvBottom = (TextView) v[5];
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
     * Precondition: parent must be non-null when attachToParent is true. Inflating with
     * attachToRoot false returns the FrameLayout root itself for bind.
     */
    public static IapOnePackNoInternetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.iap_one_pack_no_internet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static IapOnePackNoInternetBinding bind(View rootView) {
        // Order must match the indexes the constructor reads, 0 through 9.
        int[] ids = {R.id.btnClose, R.id.tvDescription, R.id.btnContinue, R.id.ltCta, R.id.tvCta, R.id.tvBottom, R.id.textViewTerms, R.id.textViewRestore, R.id.textViewPolicy, R.id.progressBarLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // rootView must be a FrameLayout, or this cast throws ClassCastException.
        return new IapOnePackNoInternetBinding((FrameLayout) rootView, views);
    }
}
