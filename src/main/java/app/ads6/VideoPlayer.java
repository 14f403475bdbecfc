/*
 * Abstracts a video player that callers size, attach an AdSessionRequest listener to, drive and
 * query.
 */
package app.ads6;

public interface VideoPlayer {
    void setDimensions(int width, int height);

    void setListener(AdSessionRequest listener);

    void prepare();

    void release();

    float getVolume();

    boolean isPlaying();

    void pause();

    void play();

    void stop();
}
