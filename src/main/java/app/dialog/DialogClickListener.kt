package app.dialog

import android.content.DialogInterface

/**
 * The OK button of the paywalls' purchase and restore result dialogs; [kind] names the dialog that
 * uses it, and every kind closes its dialog.
 */
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
