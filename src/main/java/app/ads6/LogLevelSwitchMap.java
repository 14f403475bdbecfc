/*
 * Switch table for LogLevel that maps ordinals 0 through 5 to case labels 1 through 6 in order;
 * for example, ordinal 3 reads label 4.
 */
package app.ads6;

public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$adsdk$LogLevel;

    // Maps enum ordinals to switch case labels.
    static {
        // Sized by LogLevel.values(). Each write below is wrapped, so a NoSuchFieldError from the
        // constant access leaves that slot at 0 instead of failing class initialization.
        int[] mapping = new int[LogLevel.values().length];
        try {
            LogLevel level = LogLevel.DEBUG;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LogLevel level = LogLevel.DEBUG;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LogLevel level = LogLevel.DEBUG;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LogLevel level = LogLevel.DEBUG;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            LogLevel level = LogLevel.DEBUG;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            LogLevel level = LogLevel.DEBUG;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$adsdk$LogLevel = mapping;
    }
}
