package app.ui2

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.actions.NavOptionsAction
import app.generated.GeneratedDescriptor
import app.kinds.SerialKinds
import app.navbuild.NavOptionsFactory
import app.navhost.NavigationHelper
import com.facebook.appevents.n_2
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The constructor used fixes kind, and invoke casts source and argument by that kind, so they must
 * stay paired.
 */
class DeferredAction : () -> Any? {
    val kind: Int
    val number: Int
    val source: Any?
    val argument: Any?

    constructor(count: Int, serialName: String, descriptor: GeneratedDescriptor) {
        // number is the element count and must not exceed descriptor.elementNames, since each
        // index is looked up there.
        kind = 2
        number = count
        source = serialName
        argument = descriptor
    }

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
                    // Every navigation failure is printed and swallowed, so this branch always
                    // returns Unit.
                    val activity = fragment.requireActivity()
                    NavigationHelper.navController(activity)
                        .navigate(number, args, NavOptionsFactory.build(NavOptionsAction(12)))
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Unit
            }
            1 -> {
                val regex = source as Regex
                // Yields null when no match starts at or after number; a negative or past-the-end
                // start throws.
                regex.find(argument as CharSequence, number)
            }
            else -> {
                // One descriptor per element, named "<serial name>.<element name>"
                Array<SerialDescriptor>(number) { index ->
                    n_2.j(
                        "${source as String?}.${(argument as GeneratedDescriptor).elementNames[index]}",
                        SerialKinds.elementKind,
                        arrayOf<SerialDescriptor>()
                    )
                }
            }
        }
    }
}
