/*
 * Kotlin Function0 that returns U_2.c of the captured target when kind is 0 and U_2.b for every
 * other kind; U_2 is referenced by its full package name.
 */
package app.dispatch4;

import kotlin.jvm.functions.Function0;

// 按 kind 返回 U_2 对应静态方法的结果
public final class UFunction implements Function0 {
    public final com.inmobi.media.U_2 target;
    public final int kind;

    public UFunction(com.inmobi.media.U_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return com.inmobi.media.U_2.c(target);
            default:
                return com.inmobi.media.U_2.b(target);
        }
    }
}
