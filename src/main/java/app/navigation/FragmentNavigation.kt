package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.helpers.AppUtils
import extensions.navigateSafe as navigateSafeFrom

/*
 * Fragment forms of the safe navigation helpers, as the support screens import them: each does
 * nothing when the screen has already left.
 */

/** Navigates to [destinationId] only while the current screen can still reach it. */
fun Fragment.navigateSafe(destinationId: Int, args: Bundle?) = findNavController().navigateSafeFrom(destinationId, args)

fun Fragment.popBackStackSafely() = AppUtils.popBackStackSafely(this)
