/*
 * Kotlin Function0 that returns the result of one of five static Lc_2 methods on the captured
 * target, picked by kind.
 */
package app.dispatch4;

import com.inmobi.media.Lc_2;

import kotlin.jvm.functions.Function0;

// 按 kind 返回 Lc_2 对应静态方法的结果
public final class LcFunction implements Function0 {
    public final Lc_2 target;
    public final int kind;

    public LcFunction(Lc_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Lc_2.c(target);
            case 1:
                return Lc_2.e(target);
            case 2:
                return Lc_2.b(target);
            case 3:
                return Lc_2.a(target);
            // Kind 4 and all values outside 0 to 3 return Lc_2.d.
            default:
                return Lc_2.d(target);
        }
    }
}
