/*
 * Builds and holds typed references to the home layout, whose root is a DrawerLayout containing a
 * main area and a drawer list of TextView entries. inflate creates the tree and calls bind. bind
 * looks up 26 ids, throws at the first one that is absent, and passes the whole array to a private
 * constructor. That constructor casts each entry by its index, so the ids array order and the
 * constructor's indexes have to stay in step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.veltelix.ads.NativeAdView;
import views.ViewFinder;

/** Binding for layout home: the home screen and its side drawer, the views its screen reads. */
public final class HomeBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; drawerLayout below holds the same object.
     */
    private final DrawerLayout rootView;
    /**
     * Assigned from rootView, not looked up by id, so it exists even though no drawerLayout id is
     * in the ids array.
     */
    public final DrawerLayout drawerLayout;
    public final LinearLayout mainLayout;
    public final View viewTop;
    public final TextView buttonMenu;
    public final TextView buttonPremium;
    public final TextView buttonPremiumActivated;
    public final TextView buttonSettings;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView buttonSketch;
    public final TextView outlineText1;
    public final TextView buttonTrace;
    public final TextView outlineText2;
    public final NativeAdView nativeRecommend;
    public final NativeAdView nativeAdView;
    public final NativeAdView nativeCta;
    public final FrameLayout banner;
    public final LinearLayout drawerContainer;
    public final TextView languageItem;
    public final TextView faqItem;
    public final TextView updateItem;
    public final TextView shareItem;
    public final TextView rateItem;
    public final TextView feedbackItem;
    public final TextView policyItem;
    public final TextView termOfUseItem;
    public final TextView cmpItem;

    /**
     * Private so the array only comes from bind, where every entry has been checked non-null. Each
     * cast reads a fixed index: views[i] must be the view for ids[i], e.g. views[15] is banner,
     * cast to FrameLayout.
     */
    private HomeBinding(DrawerLayout rootView, View[] views) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        // A view of another type at this index throws ClassCastException here, inside the
        // constructor rather than in bind.
        this.mainLayout = (LinearLayout) views[0];
        this.viewTop = (View) views[1];
        this.buttonMenu = (TextView) views[2];
        this.buttonPremium = (TextView) views[3];
        this.buttonPremiumActivated = (TextView) views[4];
        this.buttonSettings = (TextView) views[5];
        this.titleText = (TextView) views[6];
        this.subtitleText = (TextView) views[7];
        this.buttonSketch = (TextView) views[8];
        this.outlineText1 = (TextView) views[9];
        this.buttonTrace = (TextView) views[10];
        this.outlineText2 = (TextView) views[11];
        this.nativeRecommend = (NativeAdView) views[12];
        this.nativeAdView = (NativeAdView) views[13];
        this.nativeCta = (NativeAdView) views[14];
        this.banner = (FrameLayout) views[15];
        this.drawerContainer = (LinearLayout) views[16];
        this.languageItem = (TextView) views[17];
        this.faqItem = (TextView) views[18];
        this.updateItem = (TextView) views[19];
        this.shareItem = (TextView) views[20];
        this.rateItem = (TextView) views[21];
        this.feedbackItem = (TextView) views[22];
        this.policyItem = (TextView) views[23];
        this.termOfUseItem = (TextView) views[24];
        this.cmpItem = (TextView) views[25];
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true. Inflating with
     * attachToRoot false keeps root as the DrawerLayout itself, which bind then casts.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every bound view; a missing one throws, naming its id. */
    public static HomeBinding bind(View rootView) {
        // 26 ids, indexes 0 through 25, in the exact order the constructor reads them; the root
        // DrawerLayout is not among them.
        int[] ids = {R.id.mainLayout, R.id.viewTop, R.id.buttonMenu, R.id.buttonPremium, R.id.buttonPremiumActivated, R.id.buttonSettings, R.id.titleText, R.id.subtitleText, R.id.buttonSketch, R.id.outlineText1, R.id.buttonTrace, R.id.outlineText2, R.id.nativeRecommend, R.id.nativeAdView, R.id.nativeCta, R.id.banner, R.id.drawerContainer, R.id.languageItem, R.id.faqItem, R.id.updateItem, R.id.shareItem, R.id.rateItem, R.id.feedbackItem, R.id.policyItem, R.id.termOfUseItem, R.id.cmpItem};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // Names the first missing id by its resource name; later ids are not looked up.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // rootView must be a DrawerLayout, or this cast throws ClassCastException.
        return new HomeBinding((DrawerLayout) rootView, views);
    }
}
