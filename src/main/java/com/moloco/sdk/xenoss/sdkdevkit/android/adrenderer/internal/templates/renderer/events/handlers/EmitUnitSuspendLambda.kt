/*
 * Emits Unit once into lifecycle.events as a resumable coroutine state machine. invoke builds a
 * fresh copy through create and runs it from label 0, so each call starts anew. Label 1 marks that
 * the emit was issued, and a resume in that state just returns Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import eg.D_2
import fc.v0_2

/** Suspend block that emits [Unit] into the lifecycle's event flow. */
class EmitUnitSuspendLambda(
    @JvmField val lifecycle: AdLifecycle,
    completion: Kf.d_2?
) : Mf.j_2(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Kf.d_2): Kf.d_2 {
        return EmitUnitSuspendLambda(lifecycle, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument is only cast to D_2 and never read. Either cast throws
        // ClassCastException if the argument has another type.
        return (create(p1 as D_2, p2 as Kf.d_2) as EmitUnitSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Lf.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            v0_2.I(result)
        } else {
            v0_2.I(result)
            val events = lifecycle.events
            label = 1
            if (events.emit(Unit, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
