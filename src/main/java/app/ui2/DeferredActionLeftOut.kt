// The serial-descriptor form of DeferredAction (kind 2: kotlinx.serialization internals that nothing
// in the app builds). Moved here unchanged; this file stays out of the build.
package app.ui2

import app.generated.GeneratedDescriptor
import app.kinds.SerialKinds
import com.facebook.appevents.n_2
import kotlinx.serialization.descriptors.SerialDescriptor

class DeferredActionLeftOut {
    constructor(count: Int, serialName: String, descriptor: GeneratedDescriptor) {
        // number is the element count and must not exceed descriptor.elementNames, since each
        // index is looked up there.
        kind = 2
        number = count
        source = serialName
        argument = descriptor
    }

    fun invoke(): Any? {
        return when (kind) {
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
