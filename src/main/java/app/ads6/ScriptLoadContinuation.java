/*
 * Re-enters the static AdLoadState.loadScript with its owner and itself, returning that call's
 * outcome directly.
 */
package app.ads6;

import Mf.c_2;

public final class ScriptLoadContinuation extends c_2 {
    public AdLoadState state;
    public int stateBits;

    public final AdLoadState owner;
    /**
     * scriptName and state are public and set outside this class; nothing here reads them.
     */
    public String scriptName;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        return AdLoadState.loadScript(this.owner, this);
    }

    public ScriptLoadContinuation(AdLoadState owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
