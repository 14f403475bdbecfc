/*
 * Kotlin Function0 that returns the result of one of eight static ue_2 methods on the captured
 * target. Kind chooses the method in a fixed order that does not follow the methods' letters.
 */
package app.dispatch4;

import com.inmobi.media.ue_2;

import kotlin.jvm.functions.Function0;

// 按 kind 返回 ue_2 对应静态方法的结果
public final class UeFunction implements Function0 {
    public final ue_2 target;
    public final int kind;

    public UeFunction(ue_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ue_2.g(target);
            case 1:
                return ue_2.c(target);
            case 2:
                return ue_2.e(target);
            case 3:
                return ue_2.h(target);
            case 4:
                return ue_2.b(target);
            case 5:
                return ue_2.a(target);
            case 6:
                return ue_2.f(target);
            // Kind 7 and every value outside 0 to 6 return ue_2.d.
            default:
                return ue_2.d(target);
        }
    }
}
