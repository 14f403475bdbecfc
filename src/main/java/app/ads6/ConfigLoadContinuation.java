/*
 * Re-enters the static ResourceManager.loadConfig, passing its owner, two nulls and itself, and
 * returns that call's outcome as is, with no wrapping.
 */
package app.ads6;

import Mf.c_2;
import app.callbacks2.AdInstance;

public final class ConfigLoadContinuation extends c_2 {
    public ResourceManager loader;
    public int stateBits;

    public final ResourceManager owner;
    public AdInstance configSource;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        return ResourceManager.loadConfig(this.owner, null, null, this);
    }

    /**
     * The given continuationImpl goes to the superclass; owner is the ResourceManager handed back
     * to loadConfig on each resume.
     */
    public ConfigLoadContinuation(ResourceManager owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
