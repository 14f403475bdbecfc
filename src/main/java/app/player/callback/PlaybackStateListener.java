/*
 * Callback for start, pause, resume and finish, plus millisecond progress updates.
 */
package app.player.callback;

public interface PlaybackStateListener {
    void onStart();
    void onPause();
    void onResume();
    void onFinish();
    void onProgressUpdate(long currentMs, long durationMs);
}
