/*
 * Wraps an inflated layout_no_internet root, getting the two buttons and the settings row with
 * findViewById. bind makes no missing-view check, so a field holds whatever findViewById returns
 * for its id. The private constructor leaves bind as the only way to build one.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;

/** Binding for layout layout_no_internet: the main screen's no-internet panel. */
public final class LayoutNoInternetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton btnOpenWifi;
    public final MaterialButton btnClose;
    public final LinearLayout layoutSetting;

    private LayoutNoInternetBinding(LinearLayout rootView, MaterialButton btnOpenWifi, MaterialButton btnClose, LinearLayout layoutSetting) {
        this.rootView = rootView;
        this.btnOpenWifi = btnOpenWifi;
        this.btnClose = btnClose;
        this.layoutSetting = layoutSetting;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutNoInternetBinding bind(View rootView) {
        // Each findViewById call infers its generic type from the matching constructor parameter,
        // so no casts are written. A view of another class throws ClassCastException at this call.
        return new LayoutNoInternetBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnOpenWifi), rootView.findViewById(R.id.btnClose), rootView.findViewById(R.id.layoutSetting));
    }
}
