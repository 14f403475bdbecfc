/*
 * Inflates the emoji_mix_loading layout and holds two title TextViews, a ProgressBar and a
 * progress-thumb ImageView under a LinearLayout root. Only the three-argument inflate exists, so
 * callers must state the parent and whether to attach. bind then looks up the four ids and builds
 * the binding in array order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import views.ViewFinder;

/** Binding for layout emoji_mix_loading: the views the emoji-mix loading screen reads. */
public final class EmojiMixLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final ProgressBar progressBar;
    public final ImageView ivProgressThumb;

    public EmojiMixLoadingBinding(LinearLayout rootView, TextView tvTitle1, TextView tvTitle2, ProgressBar progressBar, ImageView ivProgressThumb) {
        this.rootView = rootView;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.progressBar = progressBar;
        this.ivProgressThumb = ivProgressThumb;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent gives the root its layout params. With attachToParent true it must be non-null,
     * since the root is then added to it.
     */
    public static EmojiMixLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.emoji_mix_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static EmojiMixLoadingBinding bind(View rootView) {
        // tvTitle1 and tvTitle2 are both TextViews, so swapping their ids would pass the casts and
        // swap the two fields.
        int[] ids = {R.id.tvTitle1, R.id.tvTitle2, R.id.progressBar, R.id.ivProgressThumb};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The ProgressBar and ImageView casts need views of those types, or a ClassCastException
        // follows.
        return new EmojiMixLoadingBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (ProgressBar) views[2], (ImageView) views[3]);
    }
}
