/*
 * Configures a MediaPlayer when its video is prepared: looping, volume, optional autoplay, then an
 * optional callback.
 */
package app.ui2;

import android.media.MediaPlayer;
import android.widget.VideoView;

import kotlin.jvm.functions.Function0;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final boolean autoPlay;
    public final Function0 callback;
    public final boolean looping;
    public final VideoView videoView;
    public final float volume;

    public VideoPreparedListener(boolean looping, float volume, boolean autoPlay, VideoView videoView, Function0 callback) {
        this.looping = looping;
        this.volume = volume;
        this.autoPlay = autoPlay;
        this.videoView = videoView;
        this.callback = callback;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(this.looping);
        float volume = this.volume;
        // The same volume goes to the left and right channels, for example 0.5 for both.
        mediaPlayer.setVolume(volume, volume);
        // Start is skipped when the VideoView is already playing, so autoplay does not restart
        // playback.
        if (this.autoPlay) {
            VideoView videoView = this.videoView;
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
