/*
 * Inflates or wraps list_category_evcent, whose root is the RecyclerView itself. bind does no id
 * lookup: it casts the root and stores it in both rootView and rvSketch, so the two fields refer
 * to the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;

/** Binding for layout list_category_evcent: the Trending list, which is its root. */
public final class ListCategoryEvcentBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rvSketch;

    public ListCategoryEvcentBinding(RecyclerView rootView, RecyclerView rvSketch) {
        this.rootView = rootView;
        this.rvSketch = rvSketch;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static ListCategoryEvcentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned root is the list. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.list_category_evcent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListCategoryEvcentBinding bind(View rootView) {
        // A root that is not a RecyclerView throws ClassCastException here; the constructor only
        // assigns fields.
        return new ListCategoryEvcentBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
