/*
 * Handles the two buttons of a ConfirmCancelFragment: each click dismisses the dialog first, then
 * runs the matching listener if one is set.
 */
package app.factory;

import app.helpers.AppUtils;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final ConfirmCancelFragment dialog;

    public DialogClickListener(ConfirmCancelFragment confirmCancelFragment, int i) {
        this.kind = i;
        this.dialog = confirmCancelFragment;
    }

    @Override
    public final void onClick(View view) {
        ConfirmCancelFragment dialog = this.dialog;

        // Kind 0 is the cancel path and also asks for notification permission when it is missing;
        // every other kind is the confirm path.
        switch (this.kind) {
            case 0: {
                if (!AppUtils.hasNotificationPermission()) {
                    AppUtils.requestNotificationPermission(dialog);
                }

                dialog.dismiss();

                // A null listener is skipped, so the dialog still closes when none was set.
                Function0<Unit> function0 = dialog.getCancelListener();
                if (function0 != null) {
                    function0.invoke();
                }
                break;
            }
            default: {
                dialog.dismiss();

                Function0<Unit> function02 = dialog.getConfirmListener();
                if (function02 != null) {
                    function02.invoke();
                }
                break;
            }
        }
    }
}
