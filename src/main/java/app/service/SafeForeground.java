/*
 * Promotes a service to the foreground like a direct startForeground call, but catches the two
 * refusals the platform can raise and logs them as warnings instead of throwing.
 */
package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.t_2;

public abstract class SafeForeground {
	public static void startForegroundSafely(
			Service service,
			int notificationId,
			Notification notification,
			int foregroundServiceType
	) {
		try {
			service.startForeground(notificationId, notification, foregroundServiceType);

		} catch (ForegroundServiceStartNotAllowedException e) {
			t_2 logger = t_2.d();
			// 5 == Log.WARN
			if (logger.a <= 5) {
				Log.w(SystemForegroundService.f, "Unable to start foreground service", e);
			}

		} catch (SecurityException e) {
			t_2 logger = t_2.d();
			if (logger.a <= 5) {
				Log.w(SystemForegroundService.f, "Unable to start foreground service", e);
			}
		}
	}
}
