/*
 * Inflates the emoji_mix_result layout into a binding with a toolbar, a title, a result ImageView,
 * four card views and a buttons view under a LinearLayout root. bind checks the eight ids and
 * passes the whole array to a private constructor, which assigns by index. The ids array and the
 * constructor's indexes must therefore agree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import views.ViewFinder;

/** Binding for layout emoji_mix_result: the views the emoji-mix result screen reads. */
public final class EmojiMixResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolBar toolBar;
    public final TextView tvTitle;
    public final ImageView resultImage;
    /**
     * The four cards and buttonsLayout stay plain Views with no cast, so any view type under those
     * ids is accepted.
     */
    public final View cardView1;
    public final View cardView2;
    public final View cardView3;
    public final View cardView4;
    public final View buttonsLayout;

    /**
     * Private, so bind is the way to build one. The casts of v[0] to v[2] happen here and throw
     * ClassCastException on a wrong type.
     */
    private EmojiMixResultBinding(LinearLayout rootView, View[] v) {
        this.rootView = rootView;
        this.toolBar = (AppToolBar) v[0];
        this.tvTitle = (TextView) v[1];
        this.resultImage = (ImageView) v[2];
        this.cardView1 = v[3];
        this.cardView2 = v[4];
        this.cardView3 = v[5];
        this.cardView4 = v[6];
        this.buttonsLayout = v[7];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EmojiMixResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.emoji_mix_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static EmojiMixResultBinding bind(View rootView) {
        // As an example of the index link, R.id.cardView1 sits at index 3, which the constructor
        // reads as v[3].
        int[] ids = {R.id.toolBar, R.id.tvTitle, R.id.resultImage, R.id.cardView1, R.id.cardView2, R.id.cardView3, R.id.cardView4, R.id.buttonsLayout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new EmojiMixResultBinding((LinearLayout) rootView, views);
    }
}
