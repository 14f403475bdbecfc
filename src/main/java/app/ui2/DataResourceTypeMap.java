/*
 * Builds, once when the class loads, a table from each DataResourceType ordinal to a case number
 * used by switch statements.
 */
package app.ui2;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.DataResourceType;

// Switch-case indices for DataResourceType constants
public abstract class DataResourceTypeMap {
    public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$DataResourceType;

    static {
        int[] iArr = new int[DataResourceType.values().length];
        // Each entry sits in its own try so that a constant missing at run time raises
        // NoSuchFieldError only for its entry; its slot stays 0 and the others are still filled.
        try {
            iArr[DataResourceType.GITHUB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[DataResourceType.CLOUDFLARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$DataResourceType = iArr;
    }
}
