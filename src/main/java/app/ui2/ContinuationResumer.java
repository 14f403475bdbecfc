/*
 * A Function1 that resumes a cancellable continuation with the value it receives, where mode picks
 * whether that value is a FailureResult or a Throwable to be replaced by Unit.
 */
package app.ui2;

import coroutines.CancellableContinuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import responses.FailureResult;

public final class ContinuationResumer implements Function1 {
    public final CancellableContinuation continuation;
    public final int mode;

    public ContinuationResumer(CancellableContinuation cancellableContinuation, int mode) {
        this.continuation = cancellableContinuation;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        CancellableContinuation cancellableContinuation = this.continuation;
        switch (this.mode) {
            case 0: {
                FailureResult result = (FailureResult) value;
                // The value must be a FailureResult, or the cast throws ClassCastException before
                // the continuation resumes.
                cancellableContinuation.resumeWith(result);
                return Unit.INSTANCE;
            }
            default: {
                Throwable error = (Throwable) value;
                Unit unit = Unit.INSTANCE;
                // Any mode but 0 resumes with Unit; the received Throwable is not passed on.
                cancellableContinuation.resumeWith(unit);
                return unit;
            }
        }
    }
}
