/*
 * Callback reporting playback progress as current and total seconds.
 */
package app.player.callback;

public interface ProgressListener {
    void onProgress(int currentSeconds, int totalSeconds);
}
