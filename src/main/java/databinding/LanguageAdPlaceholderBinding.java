package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/** Binding for layout language_ad_placeholder: the block shown while the native ad loads. */
public final class LanguageAdPlaceholderBinding implements ViewBinding {
    private final View rootView;

    public LanguageAdPlaceholderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LanguageAdPlaceholderBinding bind(View rootView) {
        return new LanguageAdPlaceholderBinding(rootView);
    }
}
