/*
 * Routes a two-argument call on the bound receiver to one of several actions chosen by caseId.
 * Case 0 decides whether a serial element should be read when absent and records that on the bound
 * OptionalFieldReader. Case 1 forwards to an EventSink. Cases 2 to 4 wrap a request in a
 * DispatchTask and queue it on a channel in one of the dispatcher's two queues. Any other case
 * draws a shape with a brush. Receiver and argument types must match the case, or the casts throw
 * ClassCastException.
 */
package app.callbacks

import engine.Channel
import engine.DispatchTask
import engine.Dispatcher
import engine.EventSink
import engine.Request
import enginedata.EventPayload
import geometry.Shape
import kotlinx.serialization.descriptors.SerialDescriptor
import paint.Brush
import render.Renderer

/**
 * Bound function reference; [caseId] selects which target the call is routed to.
 */
class FunctionAdapter(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int
) : kotlin.jvm.internal.o_2(arity, boundReceiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                val descriptor = p as SerialDescriptor
                val index = (p2 as Number).toInt()
                val reader = receiver as OptionalFieldReader

                // A missing element is read as null when it is required but nullable.
                val readOptional = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
                // The result is stored on the reader as well as returned, so the reader keeps the
                // last decision. For example, a required element with a nullable descriptor gives
                // true.
                reader.readAbsent = readOptional
                return readOptional
            }
            1 -> {
                (receiver as EventSink).accept(p as String?, p2 as EventPayload)
                return Unit
            }
            2 -> {
                val request = p as Request
                val channel = p2 as Channel
                val dispatcher = receiver as Dispatcher
                dispatcher.secondaryQueue.enqueue(channel, DispatchTask(request, dispatcher, 5))
                return Unit
            }
            3 -> {
                val request = p as Request
                val channel = p2 as Channel
                val dispatcher = receiver as Dispatcher
                // The dispatcher comes before the request here, unlike cases 2 and 4, so a
                // different DispatchTask constructor is chosen.
                dispatcher.primaryQueue.enqueue(channel, DispatchTask(dispatcher, request, 1))
                return Unit
            }
            4 -> {
                val request = p as Request
                val channel = p2 as Channel
                val dispatcher = receiver as Dispatcher
                dispatcher.primaryQueue.enqueue(channel, DispatchTask(request, dispatcher, 3))
                return Unit
            }
            else -> {
                return Renderer.draw(receiver as Renderer, p as Shape, p2 as Brush)
            }
        }
    }
}
