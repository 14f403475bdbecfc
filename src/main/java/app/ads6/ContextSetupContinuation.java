/*
 * Re-enters the static ResourceManager.setupContext with its owner, three nulls and itself, and
 * returns whatever that call returns.
 */
package app.ads6;

import android.content.Context;
import Mf.c_2;

public final class ContextSetupContinuation extends c_2 {
    public ResourceManager manager;
    public int stateBits;

    public final ResourceManager owner;
    public Context appContext;

    public ConfigHolder configHolder;
    public Settings settings;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        // The OR keeps the low bits: a stateBits of 3 becomes 0x80000003, which is negative as an
        // int.
        return ResourceManager.setupContext(this.owner, null, null, null, this);
    }

    public ContextSetupContinuation(ResourceManager owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
