package app.ads4;

// Mode 1 moved unchanged out of ConsentActionRunnable; this file stays out of the build. It is a
// Moloco ad renderer's outcome callback (SDK internals), which no part of the app creates; the app
// builds mode 0, the consent check after the launch's consent form closes.

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class ConsentActionRunnableLeftOut {
    public final int mode;
    public final Object firstTarget;
    public final Object secondTarget;
    public final Object thirdTarget;
    public final boolean flag;

    /**
     * Mode 1 is the outcome callback keyed on the render state.
     */
    public ConsentActionRunnableLeftOut(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2 state,
            Function0 onSuccess, Function1 onFailed, boolean isPremium) {
        mode = 1;
        firstTarget = state;
        secondTarget = onSuccess;
        thirdTarget = onFailed;
        flag = isPremium;
    }

    public final Object invoke() {
        switch (mode) {
            case 1:
            // Any mode other than 0 takes this branch.
            default: {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2 state =
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2) firstTarget;
                if (state instanceof com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l) {
                    ((Function0) secondTarget).invoke();
                    break;
                }
                // The failure callback gets the negation of isPremium. For example, isPremium true
                // gives onFailed(false).
                Function1 onFailed = (Function1) thirdTarget;
                boolean isPremium = flag;
                onFailed.invoke(!isPremium);
                break;
            }
        }
        // Unit is returned on every path.
        return Unit.INSTANCE;
    }
}
