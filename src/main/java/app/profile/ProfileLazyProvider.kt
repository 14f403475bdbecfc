/*
 * Supplies a value for a ProfileFragment by kind: 0 yields its host activity through
 * requireActivity, which throws if the fragment is detached, and any other kind yields the
 * fragment itself.
 */
package app.profile

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment

internal class ProfileLazyProvider(
    val fragment: ProfileFragment,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return fragment.requireActivity()
            else -> return fragment
        }
    }
}
