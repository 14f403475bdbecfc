/*
 * Holds a lookup table from ConsentFormStatus ordinals to switch case numbers, filled once when
 * the class loads.
 */
package app.ads4;

import consent.ConsentFormStatus;

public abstract class ConsentFormStatusMap {

    public static final int[] $SwitchMap$consent$ConsentFormStatus;

    static {
        // Sized to the enum's constant count. Entries 4, 1 and 3 get cases 1, 2 and 3, and every
        // other entry stays 0, which matches no case.
        int[] is = new int[ConsentFormStatus.values().length];
        try {
            ConsentFormStatus status = ConsentFormStatus.OPEN;
            // Each NoSuchFieldError is caught so the class still loads if the referenced constant
            // is gone at runtime.
            is[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConsentFormStatus status = ConsentFormStatus.OPEN;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConsentFormStatus status = ConsentFormStatus.OPEN;
            is[3] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$consent$ConsentFormStatus = is;
    }
}
