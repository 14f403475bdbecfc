/*
 * Runnable that opens the screen named by tag from the given fragment through AppUtils.openScreen.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import app.helpers.AppUtils;

public final class FragmentNavigationRunnable implements Runnable {
    public final int mode;
    public final Fragment fragment;
    public final String tag;

    public FragmentNavigationRunnable(int mode, Fragment fragment, String tag) {
        this.mode = mode;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // All four branches make the same call, so mode changes nothing here.
        switch (this.mode) {
            case 0:
                AppUtils.openScreen(this.fragment, this.tag);
                return;
            case 1:
                AppUtils.openScreen(this.fragment, this.tag);
                return;
            case 2:
                AppUtils.openScreen(this.fragment, this.tag);
                return;
            default:
                AppUtils.openScreen(this.fragment, this.tag);
                return;
        }
    }
}
