/*
 * Runnable that runs one of two actions on an IapOnePackFragment, chosen by the id given at
 * construction.
 */
package app.drarelix;

import app.helpers.AppUtils;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CloseType;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment;

public final class IapOnePackAction implements Runnable {
    public final int actionId;
    public final IapOnePackFragment fragment;

    public IapOnePackAction(IapOnePackFragment iapOnePackFragment, int i) {
        this.actionId = i;
        this.fragment = iapOnePackFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only id 0 navigates to the IAP destination; any other value closes the screen.
        switch (this.actionId) {
            case 0:
                AppUtils.navigateWithBundle(this.fragment, R.id.IAPFragment, null, 12);
                return;
            default:
                CloseType closeType = CloseType.CLICK_BACK;
                IapOnePackFragment iapOnePackFragment = this.fragment;
                // The close is reported as a back click before the fragment dismisses itself.
                iapOnePackFragment.handleClose(closeType);
                iapOnePackFragment.dismissScreen();
                return;
        }
    }
}
