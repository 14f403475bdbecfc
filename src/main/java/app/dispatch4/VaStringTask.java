/*
 * Runnable that hands the captured va_2 and text to va_2.b, va_2.a or va_2.c for kind 0, kind 1 or
 * any other kind.
 */
package app.dispatch4;

import com.inmobi.media.va_2;

// 按 kind 把 target 与 text 交给 va_2 的对应静态方法
public final class VaStringTask implements Runnable {
    public final va_2 target;
    public final String text;
    public final int kind;

    public VaStringTask(va_2 target, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                va_2.b(target, text);
                return;
            case 1:
                va_2.a(target, text);
                return;
            // Kind 2, and also values such as 3 or -1, call va_2.c.
            default:
                va_2.c(target, text);
                return;
        }
    }
}
