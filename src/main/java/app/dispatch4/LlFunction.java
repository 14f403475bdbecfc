/*
 * Kotlin Function0 that returns the result of one of fourteen static Ll methods on the captured
 * target. Kind, fixed in the constructor, selects the method, and the kinds do not follow the
 * methods' letter order.
 */
package app.dispatch4;

import com.inmobi.media.Ll;

import kotlin.jvm.functions.Function0;

// 按 kind 返回 Ll 对应静态方法的结果
public final class LlFunction implements Function0 {
    public final Ll target;
    public final int kind;

    public LlFunction(Ll target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // For example, kind 2 returns Ll.m while kind 8 returns Ll.a.
            case 0:
                return Ll.d(target);
            case 1:
                return Ll.i(target);
            case 2:
                return Ll.m(target);
            case 3:
                return Ll.j(target);
            case 4:
                return Ll.n(target);
            case 5:
                return Ll.k(target);
            case 6:
                return Ll.l(target);
            case 7:
                return Ll.h(target);
            case 8:
                return Ll.a(target);
            case 9:
                return Ll.e(target);
            case 10:
                return Ll.c(target);
            case 11:
                return Ll.f(target);
            case 12:
                return Ll.g(target);
            // Kind 13 and any value outside 0 to 12 return Ll.b.
            default:
                return Ll.b(target);
        }
    }
}
