/*
 * Promotes a service to the foreground by passing the notification ID, notification and foreground
 * service type straight to Service.startForeground; any exception reaches the caller.
 */
package app.service;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundCompat {
	public static void startForegroundCompat(
			Service service,
			int notificationId,
			Notification notification,
			int foregroundServiceType
	) {
		service.startForeground(notificationId, notification, foregroundServiceType);
	}
}
