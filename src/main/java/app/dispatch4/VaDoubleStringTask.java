/*
 * Runnable that hands the captured va_2 and both strings, first before second, to one of six
 * static va_2 methods selected by kind.
 */
package app.dispatch4;

import com.inmobi.media.va_2;

// 按 kind 把 target 与两个字符串交给 va_2 的对应静态方法
public final class VaDoubleStringTask implements Runnable {
    public final va_2 target;
    public final String first;
    public final String second;
    public final int kind;

    public VaDoubleStringTask(va_2 target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kinds map to methods out of letter order: 0 is b, 1 is d, 2 is f, 3 is e, and 4 is
            // a.
            case 0:
                va_2.b(target, first, second);
                return;
            case 1:
                va_2.d(target, first, second);
                return;
            case 2:
                va_2.f(target, first, second);
                return;
            case 3:
                va_2.e(target, first, second);
                return;
            case 4:
                va_2.a(target, first, second);
                return;
            // Kind 5 and any unlisted value call va_2.c.
            default:
                va_2.c(target, first, second);
                return;
        }
    }
}
