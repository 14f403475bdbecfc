/*
 * Handles clicks for a ModelItemHolder, with type choosing the behavior. Type 0 only dismisses the
 * holder's dialog, and any other value dismisses it and then runs the holder's clickListener.
 */
package app.ui.category;

import android.app.Dialog;
import android.view.View;

import app.callbacks.StyleAdapter;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int type;

    public final ModelItemHolder holder;

    public DialogDismissClickListener(ModelItemHolder modelItemHolder, int type) {
        this.type = type;
        this.holder = modelItemHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // A null dialog is skipped, so a click with no dialog does nothing.
                Dialog dialog = this.holder.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                ModelItemHolder this$0 = this.holder;
                Dialog holderDialog = this$0.getDialog();
                // Dismissal comes before the callback, so clickListener runs after the dialog is
                // closed; a null dialog and a null listener are each skipped on their own.
                if (holderDialog != null) {
                    holderDialog.dismiss();
                }
                StyleAdapter styleAdapter = this$0.clickListener;
                if (styleAdapter != null) {
                    styleAdapter.invoke();
                    return;
                }
                return;
        }
    }
}
