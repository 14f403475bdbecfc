/*
 * Coroutine exception handler whose handlerType picks how a failure is reported: 0 and 1 log
 * through Logger.debug, and any other value prints the stack trace.
 */
package app.ads6;

import eg.B_2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.a_2;
import kotlin.coroutines.f_2;

public final class EventRecord extends a_2 implements B_2 {
    /**
     * Fixed in the constructor; type 0 logs the recurring-task message with the throwable
     * attached.
     */
    public final int handlerType;

    public EventRecord(f_2 key, int type) {
        super(key);
        this.handlerType = type;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        switch (this.handlerType) {
            case 0:
                Logger.debug("Unexpected error when scheduling mraid recurring task.", exception);
                break;
            case 1:
                // Type 1 puts the exception's toString into the message text and passes null
                // instead of the throwable.
                Logger.debug("Visibility check ran into a problem: " + exception, null);
                break;
            default:
                exception.printStackTrace();
                break;
        }
    }
}
