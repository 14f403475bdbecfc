/*
 * Popup dismiss listener whose onDismiss does nothing.
 */
package app.ui.category;

import android.widget.PopupWindow;

public final class EmptyDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {
    }
}
