/*
 * Runnable that, for kind 2 or 3, casts target to the matching IapOnePack fragment. It then logs a
 * CLICK_BACK close event on that fragment and pops it through AppUtils.popBackStackSafely.
 */
package app.dispatch4;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoAdFragment;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackNoInternetFragment;
import app.helpers.AppUtils;

// 按 kind 对 target 执行对应的动作
public final class MultiActionRunnable implements Runnable {
    public final int kind;
    /**
     * Must be an IapOnePackNoAdFragment for kind 2 or an IapOnePackNoInternetFragment for kind 3,
     * or the cast in run throws ClassCastException.
     */
    public final Object target;

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean defaultFlag = false;
        // Only kinds 2 and 3 have a branch; any other kind leaves the switch, and run returns with
        // no effect.
        switch (kind) {
            case 2:
                IapOnePackNoAdFragment iapOnePackNoAdFragment = (IapOnePackNoAdFragment) target;
                iapOnePackNoAdFragment.logCloseEvent(CloseType.CLICK_BACK);
                AppUtils.popBackStackSafely(iapOnePackNoAdFragment);
                return;
            case 3:
                IapOnePackNoInternetFragment iapOnePackNoInternetFragment = (IapOnePackNoInternetFragment) target;
                iapOnePackNoInternetFragment.logCloseEvent(CloseType.CLICK_BACK);
                AppUtils.popBackStackSafely(iapOnePackNoInternetFragment);
                return;
        }
    }
}
