package app.ads6;

/**
 * Ordinal lookup table used by switches over {@link Position}.
 */
public abstract class EnumOrdinalMap {
    public static final int[] $SwitchMap$app$ads6$Position;

    static {
        // The table is sized by the count of Position constants. Entries left unset stay 0, which
        // matches no switch case.
        int[] ordinals = new int[Position.values().length];
        // Each entry is guarded in case the constant is missing at runtime.
        try {
            Position position = Position.FIRST;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Position position = Position.FIRST;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Position position = Position.FIRST;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads6$Position = ordinals;
    }
}
