package app.ads4;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A Function0 with two behaviours chosen by the constructor. The Object fields hold mode-specific
 * values, and invoke casts them back, so a field must match the type its mode expects.
 */
public final class ConsentActionRunnable implements Function0 {
    public final int mode;
    public final Object firstTarget;
    public final Object secondTarget;
    public final Object thirdTarget;
    public final boolean flag;

    /**
     * Mode 0 is the consent check after the form closes.
     */
    public ConsentActionRunnable(AtomicBoolean pending, ConsentUtils utils, FragmentActivity act, NativeAdPresenter vm, boolean reloadFlag) {
        mode = 0;
        firstTarget = pending;
        secondTarget = act;
        thirdTarget = vm;
        flag = reloadFlag;
    }

    /**
     * Mode 1 is the outcome callback keyed on the render state.
     */
    public ConsentActionRunnable(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2 state,
            Function0 onSuccess, Function1 onFailed, boolean isPremium) {
        mode = 1;
        firstTarget = state;
        secondTarget = onSuccess;
        thirdTarget = onFailed;
        flag = isPremium;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                AtomicBoolean pending = (AtomicBoolean) firstTarget;
                // Clearing the shared flag makes the check run at most once, however many times
                // this is invoked.
                if (pending.getAndSet(false)) {
                    FragmentActivity act = (FragmentActivity) secondTarget;
                    NativeAdPresenter vm = (NativeAdPresenter) thirdTarget;
                    boolean reloadFlag = flag;
                    ConsentUtils.checkConsentAndNotify(act, vm, reloadFlag);
                }
                break;
            }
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
