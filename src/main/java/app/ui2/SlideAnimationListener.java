/*
 * Animation listener that sets a view's visibility around a slide: shown as a SHOW slide starts,
 * gone after a HIDE slide ends, then an optional end Runnable.
 */
package app.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType;

public final class SlideAnimationListener implements Animation.AnimationListener {
    public final Runnable onEnd;
    public final SlideType type;
    public final View view;

    public SlideAnimationListener(SlideType slideType, View view, Runnable runnable) {
        this.type = slideType;
        this.view = view;
        this.onEnd = runnable;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Setting View.GONE only at the end lets a HIDE slide play fully before the view
        // disappears; other types leave visibility as is.
        if (this.type == SlideType.HIDE) {
            this.view.setVisibility(8);
        }
        Runnable runnable = this.onEnd;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // Making the view visible (0) at the start lets a SHOW slide be seen as it runs.
        if (this.type == SlideType.SHOW) {
            this.view.setVisibility(0);
        }
    }
}
