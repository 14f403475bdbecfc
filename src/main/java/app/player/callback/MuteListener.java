/*
 * Callback told the new mute state whenever it changes.
 */
package app.player.callback;

public interface MuteListener {
    void onMuteChanged(boolean muted);
}
