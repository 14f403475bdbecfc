/*
 * Packs one of two deferred operations into a no-argument function, picked by the kind each
 * constructor sets: kind 0 navigates the fragment's activity to a destination, and any other kind
 * runs a regex search. Both kinds share the source, number and argument fields, so invoke must
 * cast each back to the type its constructor stored.
 */
package app.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.navOptions
import app.di2.AppSetupLambda
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class DeferredAction : () -> Any? {
    val kind: Int
    val number: Int
    val source: Any?
    val argument: Any?

    constructor(fragment: Fragment, destinationId: Int, args: Bundle?) {
        kind = 0
        source = fragment
        number = destinationId
        argument = args
    }

    constructor(regex: Regex, input: CharSequence, startIndex: Int) {
        kind = 1
        source = regex
        argument = input
        number = startIndex
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = source as Fragment
                val args = argument as Bundle?
                try {
                    // requireActivity throws IllegalStateException when the fragment is detached;
                    // the catches below print and swallow that and any navigation error, so kind 0
                    // always returns Unit.
                    val activity = fragment.requireActivity()
                    Navigation.findNavController(activity, R.id.nav_host_fragment)
                        .navigate(number, args, navOptions { AppSetupLambda(12)(this) })
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            else -> {
                val regex = source as Regex
                // Returns the first match starting at or after index number, or null if there is
                // none.
                regex.find(argument as CharSequence, number)
            }
        }
    }
}
