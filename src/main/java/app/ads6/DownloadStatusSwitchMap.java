/*
 * Lookup table for switches on DownloadStatus that maps ordinals 0, 1 and 2 to case labels 1, 2
 * and 3.
 */
package app.ads6;

public abstract class DownloadStatusSwitchMap {
    public static final int[] $SwitchMap$adsdk$DownloadStatus;

    // Maps enum ordinals to switch case labels.
    static {
        // Sized to the enum's constant count; any ordinal not assigned below stays 0, a value none
        // of the assigned labels use.
        int[] mapping = new int[DownloadStatus.values().length];
        try {
            DownloadStatus status = DownloadStatus.CAN_NOT_DOWNLOAD;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DownloadStatus status = DownloadStatus.CAN_NOT_DOWNLOAD;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DownloadStatus status = DownloadStatus.CAN_NOT_DOWNLOAD;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$adsdk$DownloadStatus = mapping;
    }
}
