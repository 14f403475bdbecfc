/*
 * Maps WorkStyle positions 0 to 2 to switch case numbers 1 to 3.
 */
package app.factory;

import app.work.WorkStyle;

public abstract class WorkStyleSwitchMap {

    public static final int[] $SwitchMap$app$work$WorkStyle;

    static {

        // Sized from values(), so slots past index 2 stay 0; each entry sits in its own try so a
        // NoSuchFieldError skips only that entry.
        int[] r0 = new int[WorkStyle.values().length];
        try {
            WorkStyle style = WorkStyle.LIST_STYLE;
            r0[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            WorkStyle style = WorkStyle.LIST_STYLE;
            r0[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            WorkStyle style = WorkStyle.LIST_STYLE;
            r0[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }

        $SwitchMap$app$work$WorkStyle = r0;
    }
}
