/*
 * Callbacks for tracking events: typed notices with errors, item updates, removals and failures,
 * clear and stop, flags and sizes.
 */
package app.ads6;

import app.ads.error2.AdError;

/**
 * Listener for tracking events.
 */
public interface TrackListener {
    void onTrack(String type, AdError error);
    void onClear();
    void onUpdated(TrackItem item);
    void onRemoved(TrackItem item);
    void onFailed(TrackItem item);
    void onStop();
    boolean onFlag(String type, Boolean filled, FlagValue value);
    void onSize(String type, Float w, Float h);
}
