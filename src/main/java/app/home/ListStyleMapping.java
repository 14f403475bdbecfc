/*
 * Builds an int table once, at class load, indexed by ListStyle ordinal, which a switch over
 * ListStyle reads to pick its case.
 */
package app.home;

// Switch table from ListStyle ordinals to case labels.
public abstract class ListStyleMapping {
    public static final int[] $SwitchMap$app$home$ListStyle;

    static {
        // Sized to the number of constants. Ordinals 0, 1 and 2 get labels 1, 2 and 3, so at least
        // three constants must exist.
        int[] iArr = new int[ListStyle.values().length];
        try {
            ListStyle listStyle = ListStyle.LIST_STYLE;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ListStyle listStyle = ListStyle.LIST_STYLE;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ListStyle listStyle = ListStyle.LIST_STYLE;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$home$ListStyle = iArr;
    }
}
