// Stand-in for the rating dialog library (com.ntxq.ratingdialog), not the real library: only the
// members the app calls. Asks for one to five stars; four or five run the high-rating action (the
// store page), fewer run the low-rating action (feedback).
package com.ntxq.ratingdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RateAppDialogFragment extends DialogFragment {
    private Function0<Unit> onHighRating;
    private Function0<Unit> onLowRating;

    public void setOnRateListener(Function0<Unit> onHighRating, Function0<Unit> onLowRating) {
        this.onHighRating = onHighRating;
        this.onLowRating = onLowRating;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RatingBar ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // Held at its own width: stretched to the dialog's, the bar would draw more than five stars.
        FrameLayout frame = new FrameLayout(requireContext());
        frame.addView(ratingBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new AlertDialog.Builder(requireContext())
                .setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> rate(ratingBar.getRating()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Runs the action that fits the stars given; no stars runs neither. */
    void rate(float stars) {
        if (stars >= 4f) {
            if (onHighRating != null) onHighRating.invoke();
        } else if (stars >= 1f) {
            if (onLowRating != null) onLowRating.invoke();
        }
    }
}
