/*
 * Coroutine block that deletes one temporary download file and logs how it went. create rebuilds
 * the task around the same File, and invoke casts its two arguments, creates a task and runs
 * invokeSuspend with Unit.
 */
package app.ads6;

import Kf.d_2;
import Lf.a_2;
import Mf.j_2;
import eg.D_2;
import fc.v0_2;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TempFileCleanupTask extends j_2 implements Function2 {
    public final File tempFile;

    public TempFileCleanupTask(File file, d_2 completion) {
        super(2, completion);
        this.tempFile = file;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        return new TempFileCleanupTask(this.tempFile, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TempFileCleanupTask) create((D_2) obj, (d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File file = this.tempFile;
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        v0_2.I(result);
        try {
            // A file that does not exist is skipped with no log; an existing one logs info when
            // deleted and a warning when File.delete returns false.
            if (file.exists()) {
                if (file.delete()) {
                    Logger.info("Cleaned up temporary download file: " + file.getName(), null);
                } else {
                    Logger.warn("Failed to delete temporary download file: " + file.getName(), null);
                }
            }
        } catch (Exception e) {
            // Any Exception, such as a SecurityException from the file checks, is logged and
            // swallowed, so the block still returns Unit.
            Logger.error("Error during temporary file cleanup for " + file.getName(), e);
        }
        return Unit.INSTANCE;
    }
}
