/*
 * Builds two lookup tables that turn an enum constant's ordinal into a small case number, one for
 * QProductType and one for IapPosition, so a switch elsewhere can branch on an int. Both arrays
 * are filled once, when the class is first loaded. Any ordinal that is not listed keeps the
 * default value 0.
 */
package app.drarelix;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition;
import com.qonversion.android.sdk.dto.products.QProductType;

public abstract class IapEnumSwitchMaps {
    public static final int[] $SwitchMap$com$qonversion$android$sdk$dto$products$QProductType;
    public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$IapPosition;

    static {
        // The array is sized to the enum's constant count so every ordinal has a slot; for
        // example, if Trial has ordinal 0, then iArr[0] becomes 1.
        int[] iArr = new int[QProductType.values().length];
        // If a constant is missing from the enum at runtime, the lookup throws NoSuchFieldError,
        // which is ignored here. That slot stays 0 and the rest of the table is still filled.
        try {
            iArr[QProductType.Trial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[QProductType.Subscription.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$com$qonversion$android$sdk$dto$products$QProductType = iArr;
        // IapPosition uses the same scheme: its ten listed constants get cases 1 through 10 in the
        // order written.
        int[] iArr2 = new int[IapPosition.values().length];
        try {
            iArr2[IapPosition.AFTER_SPLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr2[IapPosition.ONBOARDING.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr2[IapPosition.ICON_HOME.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr2[IapPosition.NO_AD_SKETCH.ordinal()] = 4;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr2[IapPosition.ICON_RECORD.ordinal()] = 5;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr2[IapPosition.NO_AD_MODE.ordinal()] = 6;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr2[IapPosition.IMPORT_DEVICE.ordinal()] = 7;
        } catch (NoSuchFieldError e9) {
        }
        try {
            iArr2[IapPosition.IMPORT_CAMERA.ordinal()] = 8;
        } catch (NoSuchFieldError e10) {
        }
        try {
            iArr2[IapPosition.BACK_HOME.ordinal()] = 9;
        } catch (NoSuchFieldError e11) {
        }
        try {
            iArr2[IapPosition.GALLERY_CAMERA_SEGMENT.ordinal()] = 10;
        } catch (NoSuchFieldError e12) {
        }
        $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$IapPosition = iArr2;
    }
}
