/*
 * Runnable that runs one of three static Dk calls on the captured target, picked by the kind fixed
 * in the constructor.
 */
package app.dispatch4;

import com.inmobi.media.Dk;

// 按 kind 把 target 交给 Dk 的对应静态方法
public final class DkTask implements Runnable {
    public final Dk target;
    public final int kind;

    public DkTask(Dk target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Dk.a(target);
                return;
            case 1:
                Dk.b(target);
                return;
            // Kinds other than 0 and 1, such as 2 or -1, call Dk.c.
            default:
                Dk.c(target);
                return;
        }
    }
}
