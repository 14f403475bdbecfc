/*
 * Handles clicks on a ProfileOptionsFragment's buttons: type 0 runs the fragment's secondary
 * action, any other type runs its primary action, and both then dismiss the fragment's dialog.
 */
package app.profile;

import app.callbacks.StyleAdapter;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int type;
    public final ProfileOptionsFragment dialog;

    public DialogButtonClickListener(ProfileOptionsFragment profileOptionsFragment, int i) {
        this.type = i;
        this.dialog = profileOptionsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The action is read at click time, so whatever the fragment holds then is used; a
                // null action is skipped but the dialog is still dismissed.
                StyleAdapter styleAdapter = this.dialog.getSecondaryAction();
                if (styleAdapter != null) {
                    styleAdapter.invoke();
                }
                // Dismissal comes after the action has run; a null dialog means there is nothing
                // to close.
                Dialog dialog2 = this.dialog.getDialog();
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            default:
                StyleAdapter styleAdapter2 = this.dialog.getPrimaryAction();
                if (styleAdapter2 != null) {
                    styleAdapter2.invoke();
                }
                Dialog dialog3 = this.dialog.getDialog();
                if (dialog3 != null) {
                    dialog3.dismiss();
                    return;
                }
                return;
        }
    }
}
