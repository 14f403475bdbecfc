/*
 * Saves the suspended state of VastParser.parseXml; invokeSuspend stores the resumed value and
 * re-enters parseXml with this object.
 */
package app.ads6;

import app.callbacks.VastParser;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BidContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VastParser parser;

    public BidContinuation(VastParser vastParser, ContinuationImpl continuation) {
        super(continuation);
        this.parser = vastParser;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so parseXml continues from the saved label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        Object parsed = this.parser.parseXml(null, this);
        return parsed == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? parsed : new Gf.t_2(parsed);
    }
}
