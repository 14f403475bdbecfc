package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/*
 * Navigation helpers of the screens. The "safe" forms navigate only when the screen on top still
 * knows the action or destination, so a second tap, or a callback that arrives after the screen has
 * changed, does nothing instead of throwing.
 */

private fun NavController.canReach(id: Int): Boolean =
    currentDestination?.getAction(id) != null || graph.findNode(id) != null

fun NavController.safeNavigateUp(): Boolean = currentDestination != null && navigateUp()

fun NavController.navigateSafe(id: Int, args: Bundle? = null) {
    if (canReach(id)) navigate(id, args)
}

fun NavController.safeAction(actionId: NavDirections) {
    if (canReach(actionId.actionId)) navigate(actionId)
}

fun NavController.route(directions: NavDirections) = safeAction(directions)

fun Fragment.navigateTo(destinationId: Int, args: Bundle? = null) = findNavController().navigate(destinationId, args)

fun Fragment.navigateBack() {
    findNavController().popBackStack()
}

/** Navigates with the app's slide animations. */
fun Fragment.navigateWithOptions(id: Int, args: Bundle? = null) {
    val options = NavOptions.Builder()
        .setEnterAnim(R.anim.enter_anim)
        .setExitAnim(R.anim.exit_anim)
        .setPopEnterAnim(R.anim.pop_enter_anim)
        .setPopExitAnim(R.anim.pop_exit_anim)
        .build()
    findNavController().navigate(id, args, options)
}
