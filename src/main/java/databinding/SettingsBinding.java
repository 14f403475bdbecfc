/*
 * Binds the settings layout: its toolbar, tap text, row container, eight ItemSettings rows and a
 * native ad view. The private constructor looks each view up by id with no null check, so a view
 * that is not found stays a null field. inflate is the only way to build an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.AppToolBar;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component.ItemSettings;
import com.veltelix.ads.NativeAdView;

/** Binding for layout settings: the settings screen's toolbar, rows, container and native ad. */
public final class SettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppToolBar toolbar;
    public final TextView tvTap;
    public final LinearLayout settingsContainer;
    public final ItemSettings faq;
    public final ItemSettings update;
    public final ItemSettings share;
    public final ItemSettings rate;
    public final ItemSettings feedback;
    public final ItemSettings policy;
    public final ItemSettings termOfUse;
    public final ItemSettings cmp;
    public final NativeAdView nativeAdView;

    private SettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree below rootView. The result is cast to the field's
        // type, so a view of another type throws ClassCastException.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.tvTap = rootView.findViewById(R.id.tvTap);
        this.settingsContainer = rootView.findViewById(R.id.settingsContainer);
        this.faq = rootView.findViewById(R.id.faq);
        this.update = rootView.findViewById(R.id.update);
        this.share = rootView.findViewById(R.id.share);
        this.rate = rootView.findViewById(R.id.rate);
        this.feedback = rootView.findViewById(R.id.feedback);
        this.policy = rootView.findViewById(R.id.policy);
        this.termOfUse = rootView.findViewById(R.id.termOfUse);
        this.cmp = rootView.findViewById(R.id.cmp);
        this.nativeAdView = rootView.findViewById(R.id.nativeAdView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here attachToParent goes straight to the inflater. When attaching, the inflater returns
        // the parent rather than the new view.
        View root = inflater.inflate(R.layout.settings, parent, attachToParent);
        // When attaching, addView has appended the new view, so it is the last child. For example,
        // a parent that had 2 children now has 3, and getChildAt(3 - 1) picks it. With a null
        // parent and attachToParent true, parent.getChildCount() throws NullPointerException.
        return new SettingsBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
    }
}
