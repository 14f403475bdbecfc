/*
 * Kotlin Function0 that returns Sn.a of the captured target for kind 0 and Sn.b for any other
 * kind, such as 1 or -1.
 */
package app.dispatch4;

import com.inmobi.media.Sn;

import kotlin.jvm.functions.Function0;

// 按 kind 返回 Sn 对应静态方法的结果
public final class SnFunction implements Function0 {
    public final Sn target;
    public final int kind;

    public SnFunction(Sn target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Sn.a(target);
            default:
                return Sn.b(target);
        }
    }
}
