/*
 * Precomputed table that lets a switch on ErrorType jump by ordinal: the array index is an
 * ErrorType ordinal and the stored value is the case label the switch compiles against. It is
 * filled once in the static initializer and published through a final static field, so readers see
 * the completed array. Forty ordinals are mapped, each in its own guarded block, so a failing
 * entry leaves only its own slot unset.
 */
package app.ads6;

import types.ErrorEntry;

public abstract class ErrorTypeSwitchMap {
    /**
     * Indexed by ordinal. Reading an index outside 0 to length minus one throws
     * ArrayIndexOutOfBoundsException, and a stored 0 means no label was assigned.
     */
    public static final int[] $SwitchMap$adsdk$ErrorType;

    // Maps enum ordinals to switch case labels.
    static {
        // The length follows ErrorType.values(), so it matches the enum's current constant count,
        // which must be at least 40 for the write at index 39 to succeed.
        int[] mapping = new int[ErrorType.values().length];
        // Each block touches ErrorType.entry and then writes one slot. A NoSuchFieldError from
        // that access is swallowed, so that slot keeps 0 and the rest of the table still fills.
        try {
            ErrorEntry entry = ErrorType.entry;
            // Ordinal 0 maps to label 1, and from here through ordinal 34 the label is the ordinal
            // plus one.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[15] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[16] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            // Example: a switch on a constant with ordinal 18 reads mapping[18], gets 19 and takes
            // case 19.
            mapping[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[22] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[23] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[24] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[25] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[26] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[27] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[28] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[29] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[30] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[31] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[32] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[33] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[34] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            // Here the sequence breaks: ordinal 39 gets label 36, so a switch on that constant
            // lands on case 36 rather than case 40.
            mapping[39] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            // Ordinals 35 to 38 then take labels 37 to 40, one above the plain pattern. Together
            // with the line above, every label from 1 to 40 is used exactly once.
            mapping[35] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[36] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[37] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorEntry entry = ErrorType.entry;
            mapping[38] = 40;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, so the field never exposes a half-filled
        // array.
        $SwitchMap$adsdk$ErrorType = mapping;
    }
}
