package app.ads6;

import app.media.PlayerCompanion;

public abstract class ExoPlayerConstants {
    public static final String playerTag;

    static {
        // Reading the field makes sure VideoPlayer is initialized first
        PlayerCompanion companion = VideoPlayer.Companion;
        // Fixed tag name, assigned only after that initialization.
        playerTag = "exoplayer";
    }
}
