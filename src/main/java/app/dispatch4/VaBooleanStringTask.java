/*
 * Runnable that passes the captured va_2, flag and text to va_2.b for kind 0 and to va_2.a for any
 * other kind.
 */
package app.dispatch4;

import com.inmobi.media.va_2;

// 按 kind 把 target、flag 与 text 交给 va_2 的对应静态方法
public final class VaBooleanStringTask implements Runnable {
    public final va_2 target;
    public final boolean flag;
    public final String text;
    public final int kind;

    public VaBooleanStringTask(va_2 target, boolean flag, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                va_2.b(target, flag, text);
                return;
            // Every nonzero kind, such as 1 or 9, takes this branch.
            default:
                va_2.a(target, flag, text);
                return;
        }
    }
}
