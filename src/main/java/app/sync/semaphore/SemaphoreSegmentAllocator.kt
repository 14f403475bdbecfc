/*
 * Packs kotlinx semaphore segment creation into a function reference object that takes an id and
 * the previous segment, or null.
 */
package app.sync.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.sync.SemaphoreSegment

// Reference to createSegment(id, prev); builds a new segment with no pointers.
class SemaphoreSegmentAllocator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)

    companion object {
        // Single shared instance; Class.forName runs when the companion first loads and throws if
        // the owner class cannot be found.
        val INSTANCE = SemaphoreSegmentAllocator(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
