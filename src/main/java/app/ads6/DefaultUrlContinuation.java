/*
 * Re-enters the static AppUtils.fetchUrlSuspend with two nulls and itself; the incoming value is
 * kept in urlResult rather than in a result field.
 */
package app.ads6;

import Gf.t_2;
import Kf.d_2;
import Lf.a_2;
import Mf.c_2;
import java.net.MalformedURLException;

public final class DefaultUrlContinuation extends c_2 {

    public Object urlResult;
    public int stateBits;

    public DefaultUrlContinuation(d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws MalformedURLException {
        this.urlResult = obj;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = AppUtils.fetchUrlSuspend(null, null, this);
        // Wraps any outcome other than COROUTINE_SUSPENDED in a new t_2.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new t_2(outcome);
    }
}
