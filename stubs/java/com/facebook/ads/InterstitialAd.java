// Stand-in for the Facebook Audience Network SDK, not the real SDK: only the members the app calls.
// A load answers on the main thread after a short delay (a blank placement id has no fill); show()
// opens a plain full-screen placeholder with a close control and reports displayed, impression,
// click and dismissal to the listener, as the SDK does.
package com.facebook.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        // The stub asks no server: after 300 ms on the main thread, any non-blank placement id
        // counts as loaded and any other gets error 1001, whereas the real SDK's result depends on
        // the network's answer.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = placementId != null && !placementId.trim().isEmpty();
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(1001, "No fill"));
        }, 300);
    }

    public boolean show() {
        if (!loaded || !(context instanceof Activity)) return false;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(context);
        body.setText("Interstitial ad");
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> listener.onAdClicked(this));
        root.addView(body, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onInterstitialDismissed(this);
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        });
        return true;
    }

    public static class LoadAdConfig {
        final InterstitialAdListener listener;

        LoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
