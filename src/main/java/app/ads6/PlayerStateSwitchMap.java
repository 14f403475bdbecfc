/*
 * Case numbers for switches over VideoPlayer, in reverse slot order: slot 1 maps to 1 and slot 0
 * maps to 2.
 */
package app.ads6;

import app.media.PlayerCompanion;

// Ordinal lookup table used by switch statements over VideoPlayer
public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$app$ads6$VideoPlayer;

    static {
        // Reading VideoPlayer.Companion touches that class before each slot is filled; every other
        // slot stays 0.
        int[] mapping = new int[VideoPlayer.values().length];
        try {
            PlayerCompanion value = VideoPlayer.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayerCompanion value = VideoPlayer.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads6$VideoPlayer = mapping;
    }
}
