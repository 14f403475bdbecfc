/*
 * Holds the views of a sketch request row: a card root with a thumbnail, a status icon, title,
 * date and status texts, and a status dot. inflate builds the layout from item_request_row, adds
 * it to the parent only when asked, and hands it to bind. bind looks up each of the six ids under
 * the root through ViewFinder and casts each view to its field type. A view with the wrong type
 * fails with ClassCastException.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.card.MaterialCardView;
import views.ViewFinder;

/** Binding for layout item_request_row: a sketch request row of ItemAdapter. */
public final class MoreOptionsItemBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final ImageView ivThumbnail;
    public final ImageView ivStatusIcon;
    public final TextView tvTitle;
    public final TextView tvDate;
    public final View statusDot;
    public final TextView tvStatus;

    public MoreOptionsItemBinding(MaterialCardView rootView, ImageView ivThumbnail, ImageView ivStatusIcon, TextView tvTitle,
            TextView tvDate, View statusDot, TextView tvStatus) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.ivStatusIcon = ivStatusIcon;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.statusDot = statusDot;
        this.tvStatus = tvStatus;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static MoreOptionsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still uses the parent, and attaching stays explicit
        // below. With attachToParent true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_request_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static MoreOptionsItemBinding bind(View rootView) {
        // The array order fixes each view's index, so ivThumbnail is 0 and tvStatus is 5. Keep it
        // in step with the casts in the constructor call below when adding or reordering ids.
        int[] ids = {R.id.ivThumbnail, R.id.ivStatusIcon, R.id.tvTitle, R.id.tvDate, R.id.statusDot, R.id.tvStatus};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // statusDot is kept as a plain View with no cast. The root itself must be a
        // MaterialCardView.
        return new MoreOptionsItemBinding((MaterialCardView) rootView, (ImageView) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], views[4], (TextView) views[5]);
    }
}
