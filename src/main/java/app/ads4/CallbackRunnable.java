/*
 * Runs a Kotlin callback in one of two ways: state 0 invokes it with true, and any other state
 * passes the callback object itself to AFLogger.b without invoking it.
 */
package app.ads4;

import com.appsflyer.AFLogger;

import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {

    public final int state;
    public final Function1 callback;

    public CallbackRunnable(Function1 callback, int state){
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (state){
            case 0:
                Boolean available = true;
                callback.invoke(available);
                break;
            default:
                AFLogger.b(callback);
                break;
        }
    }
}
