/*
 * Re-enters UrlLoader.checkUrl with null, 0L and itself, wrapping any outcome other than
 * COROUTINE_SUSPENDED in a new t_2.
 */
package app.ads6;

import Gf.t_2;
import Lf.a_2;
import Mf.c_2;
import java.net.URL;

public final class UrlCheckContinuation extends c_2 {
    /**
     * url is public and set outside this class; invokeSuspend writes only result and stateBits.
     */
    public URL url;
    public int stateBits;

    public final UrlLoader owner;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.checkUrl(null, 0L, this);
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new t_2(outcome);
    }

    public UrlCheckContinuation(UrlLoader owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
