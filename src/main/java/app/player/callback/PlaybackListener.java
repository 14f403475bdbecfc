/*
 * Callback for playback completion and for position, range and buffer updates, each given two
 * values.
 */
package app.player.callback;

public interface PlaybackListener {
    void onComplete();

    void onPositionChanged(long pos ,int currentSeconds);
    void onRangeChanged(long duration ,long totalSeconds);
    void onBufferUpdate(long buffered ,int percent);
}
