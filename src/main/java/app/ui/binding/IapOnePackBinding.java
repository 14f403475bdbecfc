/*
 * Wraps the iap_one_pack tree, whose root is a FrameLayout. bind checks sixteen ids through
 * ViewFinder and passes the whole found array to a private constructor, which casts each slot by
 * index into its field. tvDescription is found afterwards by findViewById. Because the constructor
 * is private, instances are created only through inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout iap_one_pack (the one-pack paywall): the views its screen and its handlers read. */
public final class IapOnePackBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * vBackground, vHighlight, layoutCta, btnClose and progressBarLayout are stored as plain View,
     * so any view type under those ids is accepted without a cast.
     */
    public final View vBackground;
    public final ImageView ivPreview;
    public final ImageView ivIcon;
    public final ImageView ivDecor;
    public final TextView tvTitle;
    public final View vHighlight;
    public final RecyclerView rvBenefits;
    public final View layoutCta;
    public final LottieAnimationView ltCta;
    public final AppCompatTextView tvCta;
    public final TextView tvBottomText;
    public final TextView textViewRestore;
    public final TextView textViewTerms;
    public final TextView textViewPolicy;
    public final View btnClose;
    public final View progressBarLayout;
    /** The pack's description with its price, under the title. */
    public final TextView tvDescription;

    /**
     * v must be the array built by bind, in the id order used there: index 0 is vBackground and
     * index 15 is progressBarLayout. A shorter array throws ArrayIndexOutOfBoundsException, and a
     * wrong type at a cast index throws ClassCastException.
     */
    private IapOnePackBinding(FrameLayout rootView, View[] v) {
        this.rootView = rootView;
        this.vBackground = v[0];
        this.ivPreview = (ImageView) v[1];
        this.ivIcon = (ImageView) v[2];
        this.ivDecor = (ImageView) v[3];
        this.tvTitle = (TextView) v[4];
        this.vHighlight = v[5];
        this.rvBenefits = (RecyclerView) v[6];
        this.layoutCta = v[7];
        this.ltCta = (LottieAnimationView) v[8];
        this.tvCta = (AppCompatTextView) v[9];
        this.tvBottomText = (TextView) v[10];
        this.textViewRestore = (TextView) v[11];
        this.textViewTerms = (TextView) v[12];
        this.textViewPolicy = (TextView) v[13];
        this.btnClose = v[14];
        this.progressBarLayout = v[15];
        // This id is not in the checked array, so if the layout lacks it the field is null instead
        // of bind throwing.
        this.tvDescription = rootView.findViewById(R.id.tvDescription);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static IapOnePackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.iap_one_pack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static IapOnePackBinding bind(View rootView) {
        // Sixteen ids, one for each array slot the constructor reads; a new required view must be
        // added both here and at the matching index there.
        int[] ids = {R.id.vBackground, R.id.ivPreview, R.id.ivIcon, R.id.ivDecor, R.id.tvTitle, R.id.vHighlight, R.id.rvBenefits, R.id.layoutCta, R.id.ltCta, R.id.tvCta, R.id.tvBottomText, R.id.textViewRestore, R.id.textViewTerms, R.id.textViewPolicy, R.id.btnClose, R.id.progressBarLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new IapOnePackBinding((FrameLayout) rootView, views);
    }
}
