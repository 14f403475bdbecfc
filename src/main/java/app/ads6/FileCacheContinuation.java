/*
 * Holds UrlLoader.fetch's state between suspensions; each resumption saves the result, flags
 * label, and calls fetch again with this object, boxing any immediate answer in Gf.t_2.
 */
package app.ads6;

import app.sync.semaphore.SyncPermit;
import java.io.File;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending UrlLoader.fetch call.
 * A finished value is wrapped into a result box.
 */
public final class FileCacheContinuation extends ContinuationImpl {
    public final UrlLoader owner;
    public int label;
    public Object input;
    public Object first;
    public Object second;
    public Object third;
    public SyncPermit reader;
    public File indexFile;
    public File backupFile;
    public File tempFile;
    public long lastModified;
    public long length;
    public long timestamp;
    public long offset;
    public int index;
    public String path;
    public File dir;

    public FileCacheContinuation(UrlLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sets only the sign bit of label, leaving its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        Object fetched = this.owner.fetch(null, 0L, null, this);
        // COROUTINE_SUSPENDED is returned untouched so the caller still sees the suspension; any
        // other value, null included, is wrapped.
        if (fetched != CoroutineSingletons.COROUTINE_SUSPENDED) {
            fetched = new Gf.t_2(fetched);
        }
        return fetched;
    }
}
