/*
 * Wraps a RequestTemplateFragment action as a Function0 returning Unit, so it can serve as a
 * dialog listener; SentStateHandler builds kind 1 as the cancel listener and kind 0 as the confirm
 * listener.
 */
package app.factory;

import app.helpers.AppUtils;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentAction implements Function0 {

    public final int kind;
    public final RequestTemplateFragment fragment;

    public FragmentAction(RequestTemplateFragment requestTemplateFragment, int i) {
        this.kind = i;
        this.fragment = requestTemplateFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RequestTemplateFragment requestTemplateFragment = this.fragment;

        // Both kinds pop the fragment's back stack the same way; kind only tells the two instances
        // apart.
        switch (this.kind) {
            case 0: {
                AppUtils.popBackStackSafely(requestTemplateFragment);
                return Unit.INSTANCE;
            }
            default: {
                AppUtils.popBackStackSafely(requestTemplateFragment);
                return Unit.INSTANCE;
            }
        }
    }
}
