/*
 * Maps each MyRequestStatus constant's ordinal to a 1-based case label: NO_REQUEST is 1,
 * IN_PROGRESS 2, DONE 3.
 */
package app.ui.adapter;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.MyRequestStatus;

public abstract class RequestStatusSwitchMap {
    public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$MyRequestStatus;

    static {
        // Sizing by values().length gives one slot per constant; a constant not listed below keeps
        // 0.
        int[] iArr = new int[MyRequestStatus.values().length];
        // Each store is wrapped on its own, so a missing constant leaves just its slot at 0 and
        // the others still get their labels.
        try {
            iArr[MyRequestStatus.NO_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MyRequestStatus.IN_PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[MyRequestStatus.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$MyRequestStatus = iArr;
    }
}
