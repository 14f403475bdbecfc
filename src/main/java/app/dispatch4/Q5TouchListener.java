/*
 * Touch listener that passes the view and MotionEvent, with the captured Q5_2, to one of four
 * static Q5_2 methods. It returns that method's boolean, which tells Android whether the touch was
 * consumed.
 */
package app.dispatch4;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Q5_2;

public final class Q5TouchListener implements View.OnTouchListener {
    public final Q5_2 target;
    public final int kind;

    public Q5TouchListener(Q5_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 按 kind 把触摸事件交给 Q5_2 的对应静态方法
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return Q5_2.d(target, view, event);
            case 1:
                return Q5_2.a(target, view, event);
            case 2:
                return Q5_2.b(target, view, event);
            // Kind 3 and any unlisted value use Q5_2.c.
            default:
                return Q5_2.c(target, view, event);
        }
    }
}
