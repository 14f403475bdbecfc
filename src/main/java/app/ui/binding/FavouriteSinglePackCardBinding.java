/*
 * Wraps a favourite_single_pack_card view tree and exposes its one image view as a field. Either
 * inflate overload passes the new root to bind, which looks up the single required child through
 * ViewFinder and then builds the binding, so an instance made this way always holds a non-null
 * image view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout favourite_single_pack_card: the favourites row of CategoryListAdapter. */
public final class FavouriteSinglePackCardBinding implements ViewBinding {
    /**
     * bind casts the given root to ConstraintLayout, so a layout whose top view is any other type
     * throws ClassCastException there.
     */
    private final ConstraintLayout rootView;
    public final ImageView imageFavorite;

    public FavouriteSinglePackCardBinding(ConstraintLayout rootView, ImageView imageFavorite) {
        this.rootView = rootView;
        this.imageFavorite = imageFavorite;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so no container supplies layout params for
     * the root.
     */
    public static FavouriteSinglePackCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavouriteSinglePackCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False is passed here and the view is added by hand below; attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.favourite_single_pack_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static FavouriteSinglePackCardBinding bind(View rootView) {
        int[] ids = {R.id.imageFavorite};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new FavouriteSinglePackCardBinding((ConstraintLayout) rootView, (ImageView) views[0]);
    }
}
