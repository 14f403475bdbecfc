/*
 * MediaPlayer size-change listener that forwards the player and the new width and height to Ud_2.a
 * when kind is 0, or to hc.a otherwise.
 */
package app.dispatch4;

import android.media.MediaPlayer;

import com.inmobi.media.Ud_2;
import com.inmobi.media.hc;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Must be an Ud_2 for kind 0 and an hc for any other kind, otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public VideoSizeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // 按 kind 把视频尺寸变化交给 Ud_2 或 hc
    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        switch (kind) {
            case 0:
                Ud_2.a((Ud_2) target, player, width, height);
                return;
            default:
                hc.a((hc) target, player, width, height);
                return;
        }
    }
}
