/*
 * Holds the suspended state of VastParser.parseVast, keeping its loop locals alive while the
 * coroutine waits: the iterator, the current entry, the key and the result lists.
 */
package app.ads6;

import app.callbacks.VastParser;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdResultContinuation extends ContinuationImpl {
    public AdEntry current;
    public Iterator iterator;
    public int label;
    public List pending;
    public String key;
    public VastParser sourceState;
    public List remaining;
    public List results;
    public ParseContext currentItem;
    public Object result;
    public final VastParser stateMachine;

    public AdResultContinuation(VastParser stateMachine, ContinuationImpl continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells parseVast it is resuming with this object, so it continues from the
        // saved label and fields. A finished value comes back wrapped in a new Gf.t_2, while the
        // suspended marker passes through unchanged.
        this.label |= Integer.MIN_VALUE;
        Object objParseVast = this.stateMachine.parseVast(null, null, this);
        return objParseVast == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objParseVast : new Gf.t_2(objParseVast);
    }
}
