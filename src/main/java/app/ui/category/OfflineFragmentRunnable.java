/*
 * Pops ListModelOfflineFragment off the back stack; type 0 first logs the list_model_click_back
 * event, and any other type pops without logging.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelOfflineFragment;

import app.helpers.AppUtils;

public final class OfflineFragmentRunnable implements Runnable {

    public final int type;

    public final ListModelOfflineFragment fragment;

    public OfflineFragmentRunnable(ListModelOfflineFragment listModelOfflineFragment, int type) {
        this.type = type;
        this.fragment = listModelOfflineFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ListModelOfflineFragment listModelOfflineFragment = this.fragment;
                // The event name is the one ListModelBackAction logs, so back clicks from both
                // fragments report under one name.
                AppUtils.logFragmentEventDefault(listModelOfflineFragment, "list_model_click_back", null, 6);
                AppUtils.popBackStackSafely(listModelOfflineFragment);
                return;
            default:
                AppUtils.popBackStackSafely(this.fragment);
                return;
        }
    }
}
