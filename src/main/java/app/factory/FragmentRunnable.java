/*
 * Runs a navigation step on a RequestTemplateFragment, chosen by kind, when posted or called as a
 * Runnable.
 */
package app.factory;

import app.helpers.AppUtils;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requesttemplate.RequestTemplateFragment;

public final class FragmentRunnable implements Runnable {

    public final int kind;
    public final RequestTemplateFragment fragment;

    public FragmentRunnable(RequestTemplateFragment requestTemplateFragment, int i) {
        this.kind = i;
        this.fragment = requestTemplateFragment;
    }

    @Override
    public final void run() {
        RequestTemplateFragment requestTemplateFragment = this.fragment;

        // Kind 0 moves back one step inside the fragment through previousStep; kind 1 and any
        // other value pop the fragment's back stack instead.
        switch (this.kind) {
            default: {
                AppUtils.popBackStackSafely(requestTemplateFragment);
                return;
            }
            case 1: {
                AppUtils.popBackStackSafely(requestTemplateFragment);
                return;
            }
            case 0: {
                requestTemplateFragment.previousStep();
                return;
            }
        }
    }
}
