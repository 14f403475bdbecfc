/*
 * Contract for a video player that takes a data source and a SurfaceTexture and is then prepared,
 * played, stopped, seeked and released. It reports position, duration, buffered position and
 * playback state. It controls mute and volume and sends updates to a PlaybackListener.
 */
package app.player.callback;

import android.graphics.SurfaceTexture;

import video.VideoModel;

public interface VideoPlayer {
    void prepare();
    void play();
    void stop();
    void release();
    void seekTo(long positionMs);
    long getCurrentPosition();
    long getDuration();
    long getBufferedPosition();
    boolean isPlaying();
    boolean isComplete();
    boolean setDataSource(com.bykv.vk.openvk.emc.emc.emc.xq.b_2 videoModel);
    VideoModel getVideoModel();
    void setSurface(SurfaceTexture surface);
    int getWidth();
    int getRetryCount();
    void setMuted(boolean muted ,String from);
    boolean setVolume(float volume);

    void setPlaybackListener(PlaybackListener listener);
    boolean isSurfaceReady();
    AdItem getAdItem();
    void onStart();
}
