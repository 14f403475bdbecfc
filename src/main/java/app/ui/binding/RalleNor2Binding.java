package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.google.android.material.tabs.TabLayout;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/**
 * Binding for layout ralle_nor_2 (the two-emoji mix screen). Its fields keep the view ids the
 * screen uses: two slots (click area m/n, blinking frame i/k, placeholder f/g, picked emoji h/j,
 * remove control d/e), the create button c, the close control b, the packs' pager q and tabs,
 * the toolbar p and the native ad l in cardView.
 */
public final class RalleNor2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final ImageView h;
    public final FrameLayout i;
    public final ImageView j;
    public final FrameLayout k;
    public final NativeAdView l;
    public final View m;
    public final View n;
    public final AppToolBar p;
    public final ViewPager2 q;
    public final TabLayout tabLayout;
    public final View cardView;

    private RalleNor2Binding(LinearLayout rootView, View[] v) {
        this.rootView = rootView;
        this.b = v[0];
        this.c = v[1];
        this.d = v[2];
        this.e = v[3];
        this.f = v[4];
        this.g = v[5];
        this.h = (ImageView) v[6];
        this.i = (FrameLayout) v[7];
        this.j = (ImageView) v[8];
        this.k = (FrameLayout) v[9];
        this.l = (NativeAdView) v[10];
        this.m = v[11];
        this.n = v[12];
        this.p = (AppToolBar) v[13];
        this.q = (ViewPager2) v[14];
        this.tabLayout = (TabLayout) v[15];
        this.cardView = v[16];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RalleNor2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ralle_nor_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static RalleNor2Binding bind(View rootView) {
        int[] ids = {R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h, R.id.i, R.id.j, R.id.k, R.id.l,
                R.id.m, R.id.n, R.id.p, R.id.q, R.id.tabLayout, R.id.cardView};
        View[] views = new View[ids.length];
        for (int x = 0; x < ids.length; x++) {
            views[x] = ViewFinder.findChildViewById(ids[x], rootView);
            if (views[x] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[x]));
            }
        }
        return new RalleNor2Binding((LinearLayout) rootView, views);
    }
}
