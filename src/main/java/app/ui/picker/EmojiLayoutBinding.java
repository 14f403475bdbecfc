/*
 * Holds the views of the emoji pick item: a frame root, a border view and the emoji image. inflate
 * builds the layout and passes it to bind. bind looks up each child by id through ViewFinder and
 * casts it to its field type.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout item_emoji_pick: an emoji row of ItemAdapter and its selection frame. */
public final class EmojiLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View border;
    public final ImageView ivEmoji;

    public EmojiLayoutBinding(FrameLayout rootView, View border, ImageView ivEmoji) {
        this.rootView = rootView;
        this.border = border;
        this.ivEmoji = ivEmoji;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static EmojiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent goes in with attach set to false, so it is not attached here. Attaching
        // happens only through addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_emoji_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static EmojiLayoutBinding bind(View rootView) {
        // Order matters: views[0] becomes border and views[1] becomes ivEmoji in the constructor
        // call below.
        int[] ids = {R.id.border, R.id.ivEmoji};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must itself be a FrameLayout, or this cast throws ClassCastException.
        return new EmojiLayoutBinding((FrameLayout) rootView, views[0], (ImageView) views[1]);
    }
}
