/*
 * Binds the common_language layout: a LinearLayout root, a RecyclerView, a native ad view, a
 * banner FrameLayout and two included layouts that get their own bindings. bind finds all five ids
 * first and only then builds the two nested bindings from the found views, so a missing include
 * root is reported in the loop before any nested binding runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout common_language: the language module's list, apply controls and ad slots. */
public final class CommonLanguageBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Nested binding whose root is the view found under R.id.categoryItem.
     */
    public final LanguageApplyBarBinding categoryItem;
    public final RecyclerView recyclerView;
    public final LanguageAdPlaceholderBinding layoutShimmer;
    public final NativeAdView nativeAd;
    public final FrameLayout banner;

    public CommonLanguageBinding(LinearLayout rootView, LanguageApplyBarBinding categoryItem, RecyclerView recyclerView,
            LanguageAdPlaceholderBinding layoutShimmer, NativeAdView nativeAd, FrameLayout banner) {
        this.rootView = rootView;
        this.categoryItem = categoryItem;
        this.recyclerView = recyclerView;
        this.layoutShimmer = layoutShimmer;
        this.nativeAd = nativeAd;
        this.banner = banner;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used for layout params only; attaching happens through addView, and only when
     * asked.
     */
    public static CommonLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static CommonLanguageBinding bind(View rootView) {
        // The order fixes the mapping used below: indexes 0 and 2 go to nested bindings, while 1,
        // 3 and 4 are cast directly.
        int[] ids = {R.id.categoryItem, R.id.recyclerView, R.id.layoutShimmer, R.id.nativeAd, R.id.banner};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The found include roots are passed as they are to the nested bind methods. The
        // NativeAdView and FrameLayout casts need views of those types.
        return new CommonLanguageBinding((LinearLayout) rootView, LanguageApplyBarBinding.bind(views[0]), (RecyclerView) views[1],
                LanguageAdPlaceholderBinding.bind(views[2]), (NativeAdView) views[3], (FrameLayout) views[4]);
    }
}
