/*
 * Runnable that applies la_2.b, la_2.c or la_2.a to the captured target for kind 0, kind 1 or any
 * other kind.
 */
package app.dispatch4;

import com.inmobi.media.la_2;

// 按 kind 把 target 交给 la_2 的对应静态方法
public final class LaTask implements Runnable {
    public final la_2 target;
    public final int kind;

    public LaTask(la_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                la_2.b(target);
                return;
            case 1:
                la_2.c(target);
                return;
            // Kind 2, or any unlisted value, calls la_2.a.
            default:
                la_2.a(target);
                return;
        }
    }
}
