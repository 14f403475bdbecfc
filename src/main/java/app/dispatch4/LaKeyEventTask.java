/*
 * Runnable that calls L0_2.a with the captured target, time, flag and Qh. Kind decides which
 * L0_2.a overload receives view: the Activity one for kind 0, and the ci one otherwise.
 */
package app.dispatch4;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.L0_2;
import com.inmobi.media.Qh;
import com.inmobi.media.ci;

// 按 kind 把 view 作为 Activity 或 ci 交给 L0_2.a
public final class LaKeyEventTask implements Runnable {
    public final L0_2 target;
    /**
     * Typed as KeyEvent.Callback so one field can hold either an Activity or a ci; run casts it
     * and throws ClassCastException if it does not match kind.
     */
    public final KeyEvent.Callback view;
    public final long time;
    public final boolean flag;
    public final Qh handler;
    public final int kind;

    public LaKeyEventTask(L0_2 target, KeyEvent.Callback view, long time, boolean flag, Qh handler, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.time = time;
        this.flag = flag;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                L0_2.a(target, (Activity) view, time, flag, handler);
                return;
            default:
                ci callback = (ci) view;
                long time = this.time;
                L0_2.a(target, callback, time, flag, handler);
                return;
        }
    }
}
