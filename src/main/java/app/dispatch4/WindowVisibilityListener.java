/*
 * Window visibility listener that forwards each visibility change, with the WindowVisibilityTarget
 * given at construction, to the static Eo.a.
 */
package app.dispatch4;

import android.view.ViewTreeObserver;

import com.inmobi.media.Eo;

import visibility.WindowVisibilityTarget;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final WindowVisibilityTarget owner;

    public WindowVisibilityListener(WindowVisibilityTarget target) {
        owner = target;
    }

    // 把窗口可见性变化交给 Eo 处理
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Eo.a(owner, visibility);
    }
}
