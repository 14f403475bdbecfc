/*
 * Switch table for ErrorCode that maps six ordinals to case labels: 28 to 1, 16 to 2, 21 to 3, 30
 * to 4, 29 to 5 and 20 to 6.
 */
package app.ads6;

import app.ads.error2.ErrorCode;

public abstract class InternalTypeSwitchMap {
    public static final int[] $SwitchMap$app$ads$error2$ErrorCode;

    // Maps enum ordinals to switch case labels.
    static {
        // Every other ordinal keeps 0, so reading, say, mapping[5] finds no label. The array must
        // hold at least 31 entries for the write at index 30.
        int[] mapping = new int[ErrorCode.values().length];
        try {
            ErrorCode code = ErrorCode.INTERNAL;
            mapping[28] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode code = ErrorCode.INTERNAL;
            mapping[16] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode code = ErrorCode.INTERNAL;
            mapping[21] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode code = ErrorCode.INTERNAL;
            mapping[30] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode code = ErrorCode.INTERNAL;
            mapping[29] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorCode code = ErrorCode.INTERNAL;
            mapping[20] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads$error2$ErrorCode = mapping;
    }
}
