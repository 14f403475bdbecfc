package com.veltelix.ads.ads.interf

import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Drops whatever is still posted on [handler] when its owner is destroyed, so a scheduled auto
 * release never runs on a dead screen.
 */
class AutoReleaseHandlerObserver(private val handler: Handler) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacksAndMessages(null)
    }
}
