/*
 * Kotlin Function1 that takes a Boolean and returns Ee_2.a for kind 0 or Ee_2.b otherwise, each
 * called with the captured target.
 */
package app.dispatch4;

import com.inmobi.media.Ee_2;

import kotlin.jvm.functions.Function1;

// 按 kind 把布尔参数交给 Ee_2 的对应静态方法
public final class EeBooleanFunction implements Function1 {
    public final Ee_2 target;
    public final int kind;

    public EeBooleanFunction(Ee_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Boolean one.
        boolean booleanValue = (Boolean) obj;
        switch (i) {
            case 0:
                return Ee_2.a(target, booleanValue);
            default:
                return Ee_2.b(target, booleanValue);
        }
    }
}
