/*
 * Yields pack data for ListModelFragment by type: 0 returns the PackModel from the fragment's
 * args, and any other value wraps the fragment's getPackModel result in a list.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

public final class PackModelSupplier implements Function0 {

    public final int type;

    public final ListModelFragment fragment;

    public PackModelSupplier(ListModelFragment listModelFragment, int type) {
        this.type = type;
        this.fragment = listModelFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return this.fragment.getArgs().getPackModel();
            default:
                // The list holds exactly one element, the fragment's current PackModel.
                return CollectionsKt.listOf(this.fragment.getPackModel());
        }
    }
}
