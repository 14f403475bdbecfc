/*
 * Runnable that applies va_2.b, va_2.c or va_2.a to the captured target for kind 0, kind 1 or any
 * other value.
 */
package app.dispatch4;

import com.inmobi.media.va_2;

// 按 kind 把 target 交给 va_2 的对应静态方法
public final class VaTask implements Runnable {
    public final int kind;
    public final va_2 target;

    public VaTask(va_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                va_2.b(target);
                return;
            case 1:
                va_2.c(target);
                return;
            // Reached by kind 2 and by every value outside 0 and 1.
            default:
                va_2.a(target);
                return;
        }
    }
}
