package notifications

import android.content.Context

/** Holds the context that the messaging service builds its notifications from. */
class NotificationHelper(val context: Context)
