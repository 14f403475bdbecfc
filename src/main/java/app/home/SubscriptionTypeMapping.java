/*
 * Fills an int table once, at class load, indexed by SubscriptionType ordinal, for switches over
 * that enum.
 */
package app.home;

// Switch table from SubscriptionType ordinals to case labels.
public abstract class SubscriptionTypeMapping {
    public static final int[] $SwitchMap$app$home$SubscriptionType;

    static {
        // Ordinals 2, 1 and 3 map to labels 1, 2 and 3. Ordinal 0 keeps 0 and so matches no case.
        // The enum needs at least four constants.
        int[] iArr = new int[SubscriptionType.values().length];
        try {
            SubscriptionType subscriptionType = SubscriptionType.ALL;
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SubscriptionType subscriptionType = SubscriptionType.ALL;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            SubscriptionType subscriptionType = SubscriptionType.ALL;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$home$SubscriptionType = iArr;
    }
}
