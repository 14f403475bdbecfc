/*
 * Focus listener that, for type 0, logs list_category_click_search_toolbar when the view gains
 * focus; for that type, target must be a ListCategoryFragment or the cast fails.
 */
package app.ui.category;

import android.view.View;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment;

import app.helpers.AppUtils;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final int type;

    public final Object target;

    public SearchFocusListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                // Losing focus logs nothing, and any type other than 0 falls out of the switch
                // with no action.
                if (hasFocus) {
                    ListCategoryFragment listCategoryFragment = (ListCategoryFragment) this.target;
                    AppUtils.logFragmentEventDefault(listCategoryFragment, "list_category_click_search_toolbar", null, 6);
                    return;
                }
                return;
        }
    }
}
