/*
 * Animator listener that, on every frame, rescales a text label from the Lottie view's current
 * progress.
 */
package app.ui2;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.AppUtils;

import com.airbnb.lottie.LottieAnimationView;

public final class ProgressTextListener implements ValueAnimator.AnimatorUpdateListener {
    public final LottieAnimationView animationView;
    public final float endProgress;
    public final AppCompatTextView progressLabel;
    public final float startProgress;

    public ProgressTextListener(LottieAnimationView animationView, float startProgress, float endProgress, AppCompatTextView progressLabel) {
        this.animationView = animationView;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.progressLabel = progressLabel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Progress is read from the Lottie view, not from the animator's own fraction, so the text
        // follows the animation view even if the two differ.
        float progress = this.animationView.getProgress();
        AppCompatTextView appCompatTextView = this.progressLabel;
        AppUtils.scaleTextByProgress(this.startProgress, this.endProgress, appCompatTextView, progress);
    }
}
