/*
 * Binds the two-button dialog layout. inflate builds the view tree from R.layout.dialog_buttons,
 * optionally adds it to a parent, and then hands the root to bind. bind looks up each required
 * child by id and builds the binding. bind stops at the first absent view and throws a
 * NullPointerException that names its id, so a layout edit that drops or renames one of these ids
 * fails at bind time.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnelia.sketch.ardrawing.trace.anime.paint.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import views.ViewFinder;

/** Binding class for a layout XML file. */
public final class DialogButtonsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final View dividerView;

  @androidx.annotation.NonNull
  public final MaterialButton buttonOne;

  @androidx.annotation.NonNull
  public final MaterialButton buttonTwo;

  public DialogButtonsBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull View dividerView, @androidx.annotation.NonNull MaterialButton buttonOne,
      @androidx.annotation.NonNull MaterialButton buttonTwo) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
  }

  @Override
  @androidx.annotation.NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static DialogButtonsBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path while id still holds
    // the id that was not found. Only the final return leaves the block normally.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewFinder.findChildViewById(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      MaterialButton buttonOne = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      MaterialButton buttonTwo = (MaterialButton) ViewFinder.findChildViewById(id, rootView);
      if (buttonTwo == null) {
        break missingId;
      }

      // arrowOne through playTwoLayout are six more views that are looked up and required just
      // like the kept ones, yet none is passed to the constructor. Removing any of these ids from
      // the layout makes bind throw even though the binding never exposes them.
      id = R.id.arrowOne;
      AppCompatImageView arrowOne = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (arrowOne == null) {
        break missingId;
      }

      id = R.id.arrowTwo;
      AppCompatImageView arrowTwo = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (arrowTwo == null) {
        break missingId;
      }

      id = R.id.playOneIcon;
      AppCompatImageView playOneIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (playOneIcon == null) {
        break missingId;
      }

      id = R.id.playTwoIcon;
      AppCompatImageView playTwoIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (playTwoIcon == null) {
        break missingId;
      }

      id = R.id.playOneLayout;
      ConstraintLayout playOneLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (playOneLayout == null) {
        break missingId;
      }

      id = R.id.playTwoLayout;
      ConstraintLayout playTwoLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (playTwoLayout == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, so a root of another type throws
      // ClassCastException after all the lookups have passed.
      return new DialogButtonsBinding((ConstraintLayout) rootView, dividerView, buttonOne, buttonTwo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /**
     * Passes a null parent and false, so the returned tree is detached and its root gets no layout
     * parameters from a parent.
     */
    public static DialogButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false even when attaching, so the parent only supplies
        // layout parameters. The explicit addView then attaches the root, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
