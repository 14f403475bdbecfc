/*
 * Supplies values for ListModelFragment2 by type: 0 returns a list of the fragment's pack and
 * filter key, and any other type builds a new ModelAdapter bound to the fragment.
 */
package app.ui.category;

import app.dispatch2.CaseDispatcher;
import app.ui.adapter.ModelAdapter;
import app.util.Lists;
import com.moloco.sdk.internal.services.bidtoken.d_2;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {

    public final int type;

    public final ListModelFragment2 fragment;

    public ValueSupplier(ListModelFragment2 listModelFragment2, int type) {
        this.type = type;
        this.fragment = listModelFragment2;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ListModelFragment2 listModelFragment2 = this.fragment;
                // The order is fixed: the pack comes first and the filter key second.
                return Lists.listOfItems(new Object[]{listModelFragment2.getPack(), listModelFragment2.getFilterKey()});
            default:
                return new ModelAdapter(new d_2(this.fragment, 13), new CaseDispatcher(this.fragment, 14));
        }
    }
}
