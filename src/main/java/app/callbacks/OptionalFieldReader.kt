/*
 * Builds an ElementTracker for the descriptor with a case-0 FunctionAdapter bound to this reader
 * as its callback, so each callback call updates readAbsent.
 */
package app.callbacks

import descriptors.ElementTracker
import kotlinx.serialization.descriptors.SerialDescriptor

class OptionalFieldReader(descriptor: SerialDescriptor) {

    var readAbsent: Boolean = false

    val reader = ElementTracker(
        descriptor,
        FunctionAdapter(
            2,
            this,
            OptionalFieldReader::class.java,
            "readIfAbsent",
            "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
            0,
            0
        )
    )
}
