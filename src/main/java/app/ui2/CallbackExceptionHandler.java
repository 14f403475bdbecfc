/*
 * A coroutine exception handler that prints each uncaught error's stack trace and then runs an
 * optional callback.
 */
package app.ui2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class CallbackExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int mode;
    public final Function0 callback;

    public CallbackExceptionHandler(int mode, Function0 callback) {
        // Registering under CoroutineExceptionHandler.Key is what lets coroutines find this
        // element in their context.
        super(CoroutineExceptionHandler.Key);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable error) {
        // Every branch does the same thing, so mode has no effect here; for example, mode 7 falls
        // to default and still prints the trace, then invokes the callback if it is not null.
        switch (this.mode) {
            case 0: {
                error.printStackTrace();
                Function0 function0 = this.callback;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            }
            case 1: {
                error.printStackTrace();
                Function0 function02 = this.callback;
                if (function02 != null) {
                    function02.invoke();
                }
                return;
            }
            default: {
                error.printStackTrace();
                Function0 function03 = this.callback;
                if (function03 != null) {
                    function03.invoke();
                }
                return;
            }
        }
    }
}
