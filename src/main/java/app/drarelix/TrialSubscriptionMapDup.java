/*
 * Maps QProductType ordinals to case numbers, Trial to 1 and Subscription to 2, with every other
 * ordinal left at 0.
 */
package app.drarelix;

import com.qonversion.android.sdk.dto.products.QProductType;

public abstract class TrialSubscriptionMapDup {
    public static final int[] $SwitchMap$com$qonversion$android$sdk$dto$products$QProductType;

    static {
        int[] iArr = new int[QProductType.values().length];
        // A NoSuchFieldError from a missing constant is ignored, leaving that ordinal at 0 while
        // the other entry is still set.
        try {
            iArr[QProductType.Trial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[QProductType.Subscription.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$qonversion$android$sdk$dto$products$QProductType = iArr;
    }
}
