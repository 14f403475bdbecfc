/*
 * Inflates or wraps one lesson row: a card root holding a preview image. inflate hands the new
 * root to bind. bind looks up the image and throws if it is absent, so image is never null on a
 * built binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.card.MaterialCardView;
import views.ViewFinder;

/** Binding for layout lesson_item: a lesson row of LessonAdapter, its card and preview image. */
public final class LessonItemBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final AppCompatImageView image;

    public LessonItemBinding(MaterialCardView rootView, AppCompatImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static LessonItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that this method returns the card itself. With
        // attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.lesson_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the bound view; a missing one throws, naming its id. */
    public static LessonItemBinding bind(View rootView) {
        View image = ViewFinder.findChildViewById(R.id.image, rootView);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
        }
        // The root must be a MaterialCardView and the image an AppCompatImageView, or a cast
        // throws ClassCastException.
        return new LessonItemBinding((MaterialCardView) rootView, (AppCompatImageView) image);
    }
}
