/*
 * View click listener that forwards the clicked view, together with the captured Kotlin Function1,
 * to one of eight static Ug_2 methods. Kinds 0 to 7 map to Ug_2.a through Ug_2.h in order.
 */
package app.dispatch4;

import android.view.View;

import com.inmobi.media.Ug_2;

import kotlin.jvm.functions.Function1;

public final class UgClickListener implements View.OnClickListener {
    /**
     * Passed through untouched; this class never invokes the function itself.
     */
    public final Function1 target;
    public final int kind;

    public UgClickListener(Function1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 按 kind 把点击交给 Ug_2 的对应静态方法
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Ug_2.a(target, view);
                return;
            case 1:
                Ug_2.b(target, view);
                return;
            case 2:
                Ug_2.c(target, view);
                return;
            case 3:
                Ug_2.d(target, view);
                return;
            case 4:
                Ug_2.e(target, view);
                return;
            case 5:
                Ug_2.f(target, view);
                return;
            case 6:
                Ug_2.g(target, view);
                return;
            // Kind 7 and any value outside 0 to 6 call Ug_2.h.
            default:
                Ug_2.h(target, view);
                return;
        }
    }
}
