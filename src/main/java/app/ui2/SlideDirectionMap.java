/*
 * Builds, once when the class loads, a table from SlideDirection ordinals to switch case numbers.
 */
package app.ui2;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection;

// Switch-case indices for SlideDirection constants
public abstract class SlideDirectionMap {
    public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$SlideDirection;

    static {
        // UP, DOWN, LEFT and RIGHT get cases 1 to 4 in that order; any other constant, or one
        // missing at run time, stays 0.
        int[] iArr = new int[SlideDirection.values().length];
        try {
            iArr[SlideDirection.UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SlideDirection.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SlideDirection.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[SlideDirection.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$SlideDirection = iArr;
    }
}
