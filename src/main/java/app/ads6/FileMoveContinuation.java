/*
 * Re-enters UrlLoader.moveFile, calling it with null, null, 0L, 0L, null and itself, and wraps any
 * outcome other than COROUTINE_SUSPENDED in a new t_2.
 */
package app.ads6;

import Gf.t_2;
import Lf.a_2;
import Mf.c_2;
import java.io.File;

public final class FileMoveContinuation extends c_2 {
    /**
     * sourceFile and targetFile are public and set outside this class; invokeSuspend writes only
     * result and stateBits.
     */
    public File sourceFile;
    public File targetFile;
    public int stateBits;

    public final UrlLoader owner;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        Object outcome = this.owner.moveFile(null, null, 0L, 0L, null, this);
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new t_2(outcome);
    }

    public FileMoveContinuation(UrlLoader owner, c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }
}
