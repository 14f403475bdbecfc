package app.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions

/**
 * Navigates from [fragment] to [destinationId] with [args], popping the back stack up to
 * [popUpToId] ([inclusive] pops that one too). A failure to navigate is printed.
 */
class FragmentNavAction(
    val fragment: Fragment,
    val destinationId: Int,
    val args: Bundle?,
    val popUpToId: Int,
    val inclusive: Boolean,
) : () -> Unit {
    override fun invoke() {
        try {
            NavHostFragment.findNavController(fragment).navigate(
                destinationId,
                args,
                navOptions { popUpTo(popUpToId) { inclusive = this@FragmentNavAction.inclusive } },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
