/*
 * A Function0 that, when invoked, asks AppUtils.showRewardedAd to run one of two
 * FragmentNavigationRunnables for the same fragment and tag.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import app.helpers.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentActionFunction implements Function0 {
    public final int mode;
    public final Fragment fragment;
    public final String tag;

    public FragmentActionFunction(int mode, Fragment fragment, String tag) {
        this.mode = mode;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Mode 0 pairs runnable modes 1 and 0; since FragmentNavigationRunnable opens the
                // same screen in every mode, either outcome opens the tag's screen, and
                // showRewardedAd picks which runs.
                FragmentNavigationRunnable otherAction = new FragmentNavigationRunnable(0, this.fragment, this.tag);
                AppUtils.showRewardedAd(this.fragment, new FragmentNavigationRunnable(1, this.fragment, this.tag), otherAction);
                return Unit.INSTANCE;
            }
            default: {
                // Any other mode uses runnable modes 3 and 2, again both opening the tag's screen.
                FragmentNavigationRunnable otherAction = new FragmentNavigationRunnable(2, this.fragment, this.tag);
                AppUtils.showRewardedAd(this.fragment, new FragmentNavigationRunnable(3, this.fragment, this.tag), otherAction);
                return Unit.INSTANCE;
            }
        }
    }
}
