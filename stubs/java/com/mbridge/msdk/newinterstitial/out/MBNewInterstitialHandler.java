// Stand-in for the Mintegral SDK, not the real SDK: only the members the app calls.
// A load answers on the main thread after a short delay (a blank unit id has no fill); show()
// opens a plain full-screen placeholder with a close control and reports show and close to the
// listener, as the SDK does.
package com.mbridge.msdk.newinterstitial.out;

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
import com.mbridge.msdk.out.MBridgeIds;

public class MBNewInterstitialHandler {
    private final Context context;
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean loaded;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = ids.getUnitId() != null && !ids.getUnitId().trim().isEmpty();
            if (listener == null) return;
            if (loaded) listener.onResourceLoadSuccess(ids);
            else listener.onResourceLoadFail(ids, "No fill");
        }, 300);
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            if (listener != null) listener.onShowFail(ids, "Ad not ready");
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.DKGRAY);
        TextView body = new TextView(context);
        body.setText("Interstitial ad");
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        root.addView(body, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onAdClose(ids);
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdShow(ids);
        });
    }
}
