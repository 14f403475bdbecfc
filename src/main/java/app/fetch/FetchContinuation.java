/*
 * Re-enters CommonUtils.execute, passing itself first, then two nulls and false twice, and returns
 * that call's outcome directly.
 */
package app.fetch;

import Kf.d_2;
import Mf.c_2;
import app.database.SqlDatabaseHelper;
import app.util5.CommonUtils;
import kotlin.jvm.functions.Function1;

public final class FetchContinuation extends c_2 {
    public int stateBits;
    public Function1 callback;
    public boolean isRetry;
    public boolean isComplete;
    public SqlDatabaseHelper session;
    public Object result;

    /**
     * The completion goes to the superclass; callback and session start as null, isRetry and
     * isComplete as false.
     */
    public FetchContinuation(d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Set the sign bit so the suspend function resumes this frame
        this.stateBits |= Integer.MIN_VALUE;
        return CommonUtils.execute(this, null, null, false, false);
    }
}
