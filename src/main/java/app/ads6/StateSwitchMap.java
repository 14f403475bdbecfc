/*
 * Case numbers for switches over TrackingState: slot 2 maps to 1, slot 1 maps to 2, and slot 0
 * keeps 0.
 */
package app.ads6;

// Ordinal lookup table used by switch statements over TrackingState
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$app$ads6$TrackingState;

    static {
        // Needs at least three TrackingState constants, or the write to slot 2 throws outside the
        // catch.
        int[] mapping = new int[TrackingState.values().length];
        try {
            TrackingState value = TrackingState.TRACKING_UNKNOWN;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TrackingState value = TrackingState.TRACKING_UNKNOWN;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads6$TrackingState = mapping;
    }
}
