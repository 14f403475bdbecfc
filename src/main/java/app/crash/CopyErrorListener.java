/*
 * When a dialog button is pressed, copies the crash details from the error activity's intent to
 * the clipboard and confirms with a short toast.
 */
package app.crash;

import app.crashhandler.ConfigHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

public final class CopyErrorListener implements DialogInterface.OnClickListener {

    public final CrashActionListener parent;

    public CopyErrorListener(CrashActionListener errorActionListener) {
        this.parent = errorActionListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DefaultErrorActivity defaultErrorActivity = parent.activity;
        final int logCode = DefaultErrorActivity.logCode;
        final String allErrorDetailsFromIntent = ConfigHelper.getAllErrorDetailsFromIntent(defaultErrorActivity, defaultErrorActivity.getIntent());
        // If no clipboard service is returned, the click does nothing: there is no copy and no
        // toast.
        final ClipboardManager clipboard = (ClipboardManager) defaultErrorActivity.getSystemService("clipboard");
        if (clipboard != null) {
            // The clip label and the toast text both come from string resources, and the toast
            // duration 0 is Toast.LENGTH_SHORT.
            clipboard.setPrimaryClip(ClipData.newPlainText(defaultErrorActivity.getString(2132017327), allErrorDetailsFromIntent));
            Toast.makeText(defaultErrorActivity, 2132017329, 0).show();
        }
    }
}
