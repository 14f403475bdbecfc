/*
 * Carries the state of UrlLoader.loadStream across suspensions; the buffer, fileHandle and stream
 * fields hold its locals until it resumes.
 */
package app.ads6;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
    public Object buffer;
    public Object fileHandle;
    public int label;
    public Object result;
    public final UrlLoader owner;
    public Object stream;

    public DownloadContinuation(UrlLoader urlLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = urlLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadStream picks up from these fields and its saved
        // label.
        this.label |= Integer.MIN_VALUE;
        Object loaded = this.owner.loadStream(null, null, this);
        return loaded == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? loaded : new Gf.t_2(loaded);
    }
}
