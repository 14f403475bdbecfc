/*
 * Stores the suspended state of AdParams.resolveController, including the cached controller. On
 * resume it calls resolveController again with this object.
 */
package app.ads6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ControllerContinuation extends ContinuationImpl {
    public final AdParams owner;
    public AdParams cachedController;
    public Object result;
    public int label;

    public ControllerContinuation(AdParams adParams, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adParams;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume, so resolveController continues from the saved label
        // and fields rather than starting over.
        this.label |= Integer.MIN_VALUE;
        Object objResolveController = this.owner.resolveController(null, null, this);
        return objResolveController == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objResolveController : new Gf.t_2(objResolveController);
    }
}
