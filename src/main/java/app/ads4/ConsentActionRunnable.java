package app.ads4;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A Function0 with two behaviours chosen by the constructor. The Object fields hold mode-specific
 * values, and invoke casts them back, so a field must match the type its mode expects. Mode 1 (a
 * Moloco renderer's outcome, SDK internals) is in ConsentActionRunnableLeftOut.java.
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
        }
        // Unit is returned on every path.
        return Unit.INSTANCE;
    }
}
