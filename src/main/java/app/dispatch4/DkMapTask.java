/*
 * Runnable that passes the captured Dk and HashMap to Dk.a when kind is 0, and otherwise to Dk.b.
 */
package app.dispatch4;

import com.inmobi.media.Dk;

import java.util.HashMap;

// 按 kind 把 target 与 map 交给 Dk 的对应静态方法
public final class DkMapTask implements Runnable {
    public final Dk target;
    public final HashMap map;
    public final int kind;

    public DkMapTask(Dk target, HashMap map, int kind) {
        this.kind = kind;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Dk.a(target, map);
                return;
            // Any nonzero kind, for example 1 or 5, calls Dk.b.
            default:
                Dk.b(target, map);
                return;
        }
    }
}
