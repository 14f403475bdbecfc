/*
 * Coroutine body that deletes a single file and completes with a boxed Boolean; each invoke builds
 * a new instance for the given continuation and runs its body straight away.
 */
package app.ads6;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Coroutine body that deletes a file and returns whether it succeeded. */
public final class DeleteIndexFileAction extends SuspendLambda implements Function2 {

    public final File file;

    public DeleteIndexFileAction(File file, Continuation completion) {
        super(2, completion);
        this.file = file;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new DeleteIndexFileAction(this.file, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((DeleteIndexFileAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(this.file.delete());
    }
}
