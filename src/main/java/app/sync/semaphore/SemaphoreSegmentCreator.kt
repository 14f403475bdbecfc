/*
 * Function reference object for kotlinx semaphore segment creation, mapping an id and an optional
 * previous segment to a new segment.
 */
package app.sync.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

// Reference to createSegment(id, prev); builds a new segment with no pointers.
class SemaphoreSegmentCreator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)

    companion object {
        // One shared instance; the owner lookup by name happens when the companion loads and
        // throws if that class cannot be found.
        val INSTANCE = SemaphoreSegmentCreator(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
