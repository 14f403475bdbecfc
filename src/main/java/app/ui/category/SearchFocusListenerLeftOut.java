package app.ui.category;

// The default case moved unchanged out of SearchFocusListener.onFocusChange; this file stays out of
// the build. It reads a SearchView internal that appcompat keeps private; the app constructs
// SearchFocusListener with type 0 alone (ListCategoryFragment's search bar).

import android.view.View;
import androidx.appcompat.widget.SearchView;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment;
import app.helpers.AppUtils;

final class SearchFocusListenerLeftOut {
    public final int type = 0;
    public final Object target = null;

    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            default:
                SearchView searchView = (SearchView) this.target;
                View.OnFocusChangeListener onFocusChangeListener = searchView.L;
                if (onFocusChangeListener != null) {
                    // The SearchView itself, not the view passed in, is reported as the source.
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                    return;
                }
                return;
        }
    }
}
