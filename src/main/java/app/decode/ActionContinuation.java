/*
 * Carries ResourceFetcher.runAction across suspension: lock, caller and key keep its locals, and
 * each resume stores the result and calls runAction again with this object.
 */
package app.decode;

import app.coroutines.internal.ContinuationImpl;
import app.task.TaskLock;

public final class ActionContinuation extends ContinuationImpl {

    public final ResourceFetcher owner;
    public Object resultValue;
    public int resumeState;
    public TaskLock lock;
    public ResourceFetcher caller;
    public Object key;

    public ActionContinuation(ResourceFetcher resourceFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = resourceFetcher;
    }

    @Override // app.coroutines.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the top bit of resumeState before re-entry, and runAction receives this object with
        // it.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.runAction(this);
    }
}
