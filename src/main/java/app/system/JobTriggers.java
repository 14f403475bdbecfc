/*
 * Static helpers that read from JobParameters the content authorities and URIs whose changes
 * triggered the job.
 */
package app.system;

import android.app.job.JobParameters;
import android.net.Uri;

public abstract class JobTriggers {
    public static String[] triggeredAuthorities(JobParameters params) {
        return params.getTriggeredContentAuthorities();
    }

    /**
     * Returns the URIs exactly as JobParameters reports them; no copy or filtering is done here.
     */
    public static Uri[] triggeredUris(JobParameters params) {
        return params.getTriggeredContentUris();
    }
}
