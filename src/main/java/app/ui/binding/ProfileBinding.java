package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout profile: the views its screen reads. */
public final class ProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout banner;
    public final RadioButton radioFavourite;
    public final RadioButton radioAlbum;
    public final RecyclerView listPhoto;
    public final TextView textEmptyState;
    public final LinearLayout layoutEmptyState;

    public ProfileBinding(ConstraintLayout rootView, FrameLayout banner, RadioButton radioFavourite, RadioButton radioAlbum, RecyclerView listPhoto, TextView textEmptyState, LinearLayout layoutEmptyState) {
        this.rootView = rootView;
        this.banner = banner;
        this.radioFavourite = radioFavourite;
        this.radioAlbum = radioAlbum;
        this.listPhoto = listPhoto;
        this.textEmptyState = textEmptyState;
        this.layoutEmptyState = layoutEmptyState;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static ProfileBinding bind(View rootView) {
        int[] ids = {R.id.banner, R.id.radioFavourite, R.id.radioAlbum, R.id.listPhoto, R.id.textEmptyState, R.id.layoutEmptyState};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ProfileBinding((ConstraintLayout) rootView, (FrameLayout) views[0], (RadioButton) views[1], (RadioButton) views[2], (RecyclerView) views[3], (TextView) views[4], (LinearLayout) views[5]);
    }
}
