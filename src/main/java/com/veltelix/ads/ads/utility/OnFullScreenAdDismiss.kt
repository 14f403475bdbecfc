package com.veltelix.ads.ads.utility

/**
 * EventBus event posted when the full-screen native ad closes; the launcher that opened it
 * reports the dismissal to its caller.
 */
class OnFullScreenAdDismiss
