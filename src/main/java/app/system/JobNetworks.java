/*
 * Static helper that returns the Network held by the given JobParameters.
 */
package app.system;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworks {
    public static Network jobNetwork(JobParameters params) {
        return params.getNetwork();
    }
}
