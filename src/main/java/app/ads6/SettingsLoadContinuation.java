/*
 * Re-enters ResourceManager.loadSettings with null and itself; any outcome other than
 * COROUTINE_SUSPENDED comes back wrapped in a new t_2.
 */
package app.ads6;

import Gf.t_2;
import Lf.a_2;
import Mf.c_2;
import eg.s_2;

public final class SettingsLoadContinuation extends c_2 {
    public s_2 settingsOwner;

    public final ResourceManager owner;

    public Object result;
    public int stateBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.loadSettings(null, this);
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new t_2(outcome);
    }

    /**
     * The given continuationImpl goes to the superclass; owner fixes which ResourceManager is
     * re-entered.
     */
    public SettingsLoadContinuation(ResourceManager owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
