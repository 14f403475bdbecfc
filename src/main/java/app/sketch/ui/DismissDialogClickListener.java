/*
 * Click listener that dismisses the loading dialog and, for every kind except 0, also pops the
 * back stack.
 */
package app.sketch.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.helpers.AppUtils;

public final class DismissDialogClickListener implements View.OnClickListener {
   public final int kind;
   public final SketchLoadingDialog fragment;

   public DismissDialogClickListener(SketchLoadingDialog fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      Dialog dialog;
      switch(this.kind) {
      case 0:
         dialog = this.fragment.getDialog();
         // getDialog returns null when the fragment has no dialog, and dismissing is then skipped.
         if (dialog != null) {
            dialog.dismiss();
         }
         break;
      default:
         DialogFragment dialogFragment = this.fragment;
         dialog = dialogFragment.getDialog();
         if (dialog != null) {
            dialog.dismiss();
         }

         // The second id is tried only when popping to the first one returns false.
         if (!AppUtils.tryPopBackStack(dialogFragment, 2131362742)) {
            AppUtils.tryPopBackStack(dialogFragment, 2131362736);
         }
      }

   }
}
