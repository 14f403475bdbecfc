/*
 * Wraps two zero-argument actions on an AdManager as a Kotlin function chosen by mode: mode 0
 * returns the manager's initialized value, and any other mode runs its audio-session runnable if
 * one is set.
 */
package app.ads4;

import app.mediation.support.ActionRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionFunction implements Function0 {

    public final int mode;
    public final AdManager owner;

    public ActionFunction(AdManager owner, int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (mode){
            case 0:
                return owner.initialized;

            default:
                // The field is cast to ActionRunnable and read once into a local, so the null
                // check and the run use the same object; Unit is returned whether or not it ran.
                final ActionRunnable audioSession = (ActionRunnable) owner.audioSession;
                if (audioSession != null) {
                    audioSession.run();
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
        }
    }
}
