/*
 * Kotlin Function0 that, when invoked, returns the result of Ec_2.b for kind 0 or Ec_2.a for any
 * other kind, applied to the captured target.
 */
package app.dispatch4;

import com.inmobi.media.Ec_2;

import kotlin.jvm.functions.Function0;

// 按 kind 返回 Ec_2 对应静态方法的结果
public final class EcFunction implements Function0 {
    public final Ec_2 target;
    public final int kind;

    public EcFunction(Ec_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Ec_2.b(target);
            default:
                return Ec_2.a(target);
        }
    }
}
