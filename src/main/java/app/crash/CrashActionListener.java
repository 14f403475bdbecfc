/*
 * Handles the crash screen's buttons, and the constructor used fixes the mode. The two-argument
 * constructor sets mode 0, which ends the app process. The one-argument constructor sets mode 1,
 * which shows a dialog with the full error details and a second button whose CopyErrorListener
 * copies them.
 */
package app.crash;

import app.crashhandler.ConfigHelper;
import app.dialog.AppDialog;
import app.dialog.DialogBuilder;
import app.dialog.DialogParams;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

public final class CrashActionListener implements View.OnClickListener {
    public final int mode;
    public final DefaultErrorActivity activity;

    public CrashActionListener(final DefaultErrorActivity activity, app.crashevents.ErrorListener restartActivity) {
        this.mode = 0;
        this.activity = activity;
    }

    public CrashActionListener(final DefaultErrorActivity activity) {
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DefaultErrorActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                Application application = ConfigHelper.application;
                // The activity is finished first; killProcess then ends this process, and the exit
                // with status 10 runs only if the process is still alive after it.
                activity.finish();
                Process.killProcess(Process.myPid());
                System.exit(10);
                break;
            }

            default: {
                final DialogBuilder dialogBuilder = new DialogBuilder(activity);
                DialogParams alertController = dialogBuilder.params;
                alertController.title = alertController.context.getText(2132017331);
                final String allErrorDetailsFromIntent = ConfigHelper.getAllErrorDetailsFromIntent(activity, activity.getIntent());
                alertController.message = allErrorDetailsFromIntent;
                final DialogBuilder positiveBuilder = dialogBuilder.setPositiveButton(2132017328, null);
                DialogInterface.OnClickListener copyErrorListener = new CopyErrorListener(this);
                // The second button is set on the builder's params directly, and CopyErrorListener
                // reads the activity back through this listener's activity field.
                alertController = positiveBuilder.params;
                alertController.secondButtonText = alertController.context.getText(2132017330);
                alertController.secondButtonListener = copyErrorListener;
                final AppDialog dialog = positiveBuilder.create();
                dialog.show();
                // The message view is looked up only after show(), and when it isn't found the
                // text keeps its default size.
                TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource, already in
                    // pixels, is applied as it is.
                    messageView.setTextSize(0, activity.getResources().getDimension(2131166187));
                    break;
                }
                break;
            }
        }
    }
}
