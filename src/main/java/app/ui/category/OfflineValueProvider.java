/*
 * Supplies values for ListModelOfflineFragment, chosen by type. Type 0 returns keyCategory and
 * type 1 returns categoryTitle, both read from the ListModelOfflineFragmentArgs that the
 * fragment's viewModel holds; any other type builds an adapter.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelOfflineFragment;

import app.ui.adapter.LocalModelAdapter;
import com.moloco.sdk.internal.services.bidtoken.d_2;

import kotlin.jvm.functions.Function0;

public final class OfflineValueProvider implements Function0 {

    public final int type;

    public final ListModelOfflineFragment fragment;

    public OfflineValueProvider(ListModelOfflineFragment listModelOfflineFragment, int type) {
        this.type = type;
        this.fragment = listModelOfflineFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return ((ListModelOfflineFragmentArgs) this.fragment.viewModel.getValue()).keyCategory;
            case 1:
                return ((ListModelOfflineFragmentArgs) this.fragment.viewModel.getValue()).categoryTitle;
            default:
                ListModelOfflineFragment listModelOfflineFragment = this.fragment;
                // Each call returns a new LocalModelAdapter instance tied to this fragment.
                return new LocalModelAdapter(new d_2(listModelOfflineFragment, 12));
        }
    }
}
