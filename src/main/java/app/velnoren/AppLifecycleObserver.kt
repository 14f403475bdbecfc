/*
 * Reports app foreground and background to PackClickAction: onStart adds the appLifecycle
 * interruption and onStop removes it.
 */
package app.velnoren

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object AppLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        PackClickAction.addInterruption(InterruptionType.appLifecycle)
    }

    override fun onStop(owner: LifecycleOwner) {
        PackClickAction.removeInterruption(InterruptionType.appLifecycle)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Holds PackClickAction.lock so both checks see the same interruptions set; while
        // appLifecycle is present, it returns without doing anything.
        synchronized(PackClickAction.lock) {
            if (PackClickAction.interruptions.contains(InterruptionType.appLifecycle)) return@synchronized
            if (PackClickAction.interruptions.contains(InterruptionType.audio)) {
                PackClickAction.addInterruption(InterruptionType.audio)
            }
        }
    }
}
