/*
 * Maps ErrorCode slots 0 through 4 to case numbers 1 through 5, so a switch on the code in slot 3
 * lands on case 4.
 */
package app.ads6;

// Ordinal lookup table used by switch statements over ErrorCode
public abstract class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$app$ads6$ErrorCode;

    static {
        // The array length follows ErrorCode's constant count; it must be at least five, since
        // only NoSuchFieldError is caught and a write past the end would throw.
        int[] mapping = new int[ErrorCode.values().length];
        try {
            ErrorCode value = ErrorCode.UNKNOWN;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode value = ErrorCode.UNKNOWN;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode value = ErrorCode.UNKNOWN;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode value = ErrorCode.UNKNOWN;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode value = ErrorCode.UNKNOWN;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads6$ErrorCode = mapping;
    }
}
