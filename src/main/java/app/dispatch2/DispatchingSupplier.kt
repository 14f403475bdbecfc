package app.dispatch2

import android.view.View

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity



import main.MainActivityHelper


import app.profile.PhotoAlbumProfileDialogFragment



import app.camera.config.SessionConfigValidator

import app.context.ContextHolder

/**
 * Each rank casts objects to a different type, so a rank must be paired with the matching object
 * or the cast throws ClassCastException. Any other rank returns null.
 */
class DispatchingSupplier(val objects: Any?, val rank: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (rank) {
            1 -> {
                (objects as View).isEnabled = true
                return Unit
            }
            2 -> {
                return (objects as ContextHolder).context.getSharedPreferences("TrackingSharePref", 0)
            }
            4 -> {
                // An absent arguments bundle or key yields an empty path.
                return (objects as PhotoAlbumProfileDialogFragment).arguments?.getString("path_key") ?: ""
            }
            5 -> {
                // Index of the current status; any other value is not expected
                return when ((objects as SessionConfigValidator).getCameraConfig().ordinal) {
                    // Ordinals 0 to 3 map to themselves, so adding a status means adding a branch
                    // here.
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                return MainActivityHelper(objects as MainActivity)
            }
            15 -> {
                // Returns the object unchanged.
                return objects
            }
        }
        return null
    }
}
