/*
 * Gives switch code over ChannelType a fixed case number per slot: slot 0 maps to 1 and slot 1
 * maps to 2.
 */
package app.ads6;

// Ordinal lookup table used by switch statements over ChannelType
public abstract class ChannelSwitchMap {
    public static final int[] $SwitchMap$app$ads6$ChannelType;

    static {
        int[] mapping = new int[ChannelType.values().length];
        // Any other slot stays 0, and a NoSuchFieldError leaves its slot at 0 instead of stopping
        // class setup.
        try {
            ChannelType value = ChannelType.ARC;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChannelType value = ChannelType.ARC;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads6$ChannelType = mapping;
    }
}
