package app.helpers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import extensions.navigateSafe as navControllerNavigateSafe

/*
 * The screens' shorthand for the nav controller.
 */

/** Navigates to [id] only when the screen on top can reach it. */
fun Fragment.navigateSafe(id: Int, args: Bundle?) = findNavController().navControllerNavigateSafe(id, args)
