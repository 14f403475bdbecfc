/*
 * Holds state for a suspending pass over URLs; on resumption it stores the result, sets the sign
 * bit of label, and re-enters the static b_2.o with a null argument and this continuation.
 */
package app.ads6;

import java.net.URL;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for a suspending URL iteration.
 */
public final class UrlIteratorContinuation extends ContinuationImpl {
    public int label;
    public Object input;
    public UrlLoader cache;
    public Iterator iterator;
    public URL url;
    public long offset;

    public UrlIteratorContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return android.support.v4.media.session.b_2.o(null, this);
    }
}
