/*
 * Re-enters UrlLoader.writeCache: invokeSuspend stores the value it receives in result, flags
 * stateBits, and calls writeCache with null, 0L and itself.
 */
package app.ads6;

import Gf.t_2;
import Lf.a_2;
import Mf.c_2;
import java.io.Serializable;
import java.net.MalformedURLException;

public final class CacheWriteContinuation extends c_2 {
    public Object writer;
    public Object file;
    public Object data;

    public final UrlLoader owner;
    public Object key;
    public long delayMs;
    public int stateBits;
    public Serializable value;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) throws MalformedURLException {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.writeCache(null, 0L, this);
        // A COROUTINE_SUSPENDED outcome passes up unchanged; any other outcome is wrapped in a new
        // t_2.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new t_2(outcome);
    }

    /**
     * The given continuationImpl goes to the superclass; owner fixes which UrlLoader's writeCache
     * is re-entered.
     */
    public CacheWriteContinuation(UrlLoader owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
