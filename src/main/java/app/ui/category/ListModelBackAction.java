/*
 * Handles back navigation from ListModelFragment, with type choosing the step. Types 0 and 1 log
 * the list_model_click_back event and show an interstitial ad, passing a new instance of this
 * class with type 2 or 3 as the follow-up. Type 2, type 3 and any other value pop the fragment off
 * the back stack.
 */
package app.ui.category;

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListModelFragment;

import app.helpers.AppUtils;

public final class ListModelBackAction implements Runnable {

    public final int type;

    public final ListModelFragment fragment;

    public ListModelBackAction(ListModelFragment listModelFragment, int type) {
        this.type = type;
        this.fragment = listModelFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ListModelFragment listModelFragment = this.fragment;
                AppUtils.logFragmentEventDefault(listModelFragment, "list_model_click_back", null, 6);
                // The type-2 instance is the follow-up handed to AppUtils, so the pop happens only
                // when AppUtils runs it.
                AppUtils.showInterstitialAd(listModelFragment, "full_back_category", new ListModelBackAction(listModelFragment, 2));
                return;
            case 1:
                ListModelFragment modelFragment = this.fragment;
                AppUtils.logFragmentEventDefault(modelFragment, "list_model_click_back", null, 6);
                // Same as type 0 except that the follow-up is type 3, which pops exactly as type 2
                // does.
                AppUtils.showInterstitialAd(modelFragment, "full_back_category", new ListModelBackAction(modelFragment, 3));
                return;
            case 2:
                AppUtils.popBackStackSafely(this.fragment);
                return;
            default:
                AppUtils.popBackStackSafely(this.fragment);
                return;
        }
    }
}
