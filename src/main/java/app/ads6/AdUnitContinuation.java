/*
 * Keeps the suspended state of AdParams.loadAdUnits, so the controller and the adUnits list
 * survive a suspension. invokeSuspend resumes loadAdUnits with this object.
 */
package app.ads6;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdUnitContinuation extends ContinuationImpl {
    public final AdParams owner;
    public AdParams controller;
    public List adUnits;
    public Object result;
    public int label;

    public AdUnitContinuation(AdParams adController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadAdUnits continues from the saved label and these
        // fields.
        this.label |= Integer.MIN_VALUE;
        Object objLoadAdUnits = this.owner.loadAdUnits(null, null, null, this);
        return objLoadAdUnits == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objLoadAdUnits : new Gf.t_2(objLoadAdUnits);
    }
}
