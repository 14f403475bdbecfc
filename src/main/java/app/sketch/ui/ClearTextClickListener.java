/*
 * Click listener that empties the edit text of the header binding it was built with.
 */
package app.sketch.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.binding.IncludedHeaderBinding;

public final class ClearTextClickListener implements View.OnClickListener {
   public final int kind;
   public final IncludedHeaderBinding owner;

   /**
    * The kind is stored, but 0 and every other value lead to the same clearing call.
    */
   public ClearTextClickListener(IncludedHeaderBinding owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         ((AppCompatEditText)this.owner.editText).setText((CharSequence)null);
         break;
      default:
         ((AppCompatEditText)this.owner.editText).setText((CharSequence)null);
      }

   }
}
