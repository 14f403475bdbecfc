/*
 * Kotlin Function1 that receives an InMobiNative and hands it, with the captured Hc_2, to one of
 * eight static Hc_2 methods picked by kind, returning that method's result.
 */
package app.dispatch4;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hc_2;

import kotlin.jvm.functions.Function1;

// 按 kind 把 InMobiNative 交给 Hc_2 的对应静态方法
public final class HcNativeFunction implements Function1 {
    public final Hc_2 target;
    public final int kind;

    public HcNativeFunction(Hc_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        // A non-InMobiNative argument fails here with ClassCastException before any branch runs; a
        // null passes the cast.
        InMobiNative inMobiNative = (InMobiNative) obj;
        switch (i) {
            case 0:
                return Hc_2.b(target, inMobiNative);
            case 1:
                return Hc_2.e(target, inMobiNative);
            case 2:
                return Hc_2.d(target, inMobiNative);
            case 3:
                return Hc_2.c(target, inMobiNative);
            case 4:
                return Hc_2.f(target, inMobiNative);
            case 5:
                return Hc_2.a(target, inMobiNative);
            case 6:
                return Hc_2.h(target, inMobiNative);
            // Kind 7 and any value outside 0 to 6 call Hc_2.g.
            default:
                return Hc_2.g(target, inMobiNative);
        }
    }
}
