/*
 * Static one-call wrappers around Android platform APIs: notification channels, audio focus,
 * StrictMode, WebView settings, autofill and job storage constraints. Each method takes the
 * platform object and forwards a single call or constructor, so a caller must run on a platform
 * version that has these APIs.
 */
package app.system;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.webkit.WebSettings;

import views.ContentView;

public abstract class PlatformCompat {
    public static NotificationChannel createChannel(String id, String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel(id, name, 4);
    }

    public static void setLockscreenPublic(NotificationChannel channel) {
        // Visibility 1 is Notification.VISIBILITY_PUBLIC, so the channel's notifications show in
        // full on the lock screen.
        channel.setLockscreenVisibility(1);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilderFrom(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    /**
     * The body is empty; calling it has no effect.
     */
    public static void doNothing() {}

    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        manager.abandonAudioFocusRequest(request);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void disableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    public static void markImportantForAutofill(ContentView view) {
        // Passes importance 1 to the view's setImportantForAutofill.
        view.setImportantForAutofill(1);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

}
