/*
 * Binds one category_item row: inflate loads the layout, and bind finds its image, pack name text
 * and favourite box under the ConstraintLayout root before the constructor stores them. Each
 * instance holds the views of one inflated row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout category_item: a category row of CategoryListAdapter. */
public final class CategoryItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView image;
    public final TextView packName;
    public final ImageView favouriteBox;

    public CategoryItemBinding(ConstraintLayout rootView, ImageView image, TextView packName, ImageView favouriteBox) {
        this.rootView = rootView;
        this.image = image;
        this.packName = packName;
        this.favouriteBox = favouriteBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater) {
        // Passing a null parent and false means the row is neither attached nor given layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static CategoryItemBinding bind(View rootView) {
        int[] ids = {R.id.image, R.id.packName, R.id.favouriteBox};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop stops at the first id that comes back null, so with image and favouriteBox
            // both absent only image's name appears in the exception.
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // image and favouriteBox are both ImageViews, so swapping their ids in the array would not
        // throw but would bind each field to the other view.
        return new CategoryItemBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1], (ImageView) views[2]);
    }
}
