/*
 * Holds what is needed to build platform job requests: the ComponentName of SystemJobService and
 * the work configuration passed to the constructor.
 */
package app.system;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.v_2;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName jobServiceComponent;
    public final v_2 workConfig;

    public SystemJobInfoConverter(Context context, v_2 workConfig) {
        this.workConfig = workConfig;
        // The component is resolved against the application context, so it names SystemJobService
        // in the app's own package whatever context is passed in.
        this.jobServiceComponent = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
