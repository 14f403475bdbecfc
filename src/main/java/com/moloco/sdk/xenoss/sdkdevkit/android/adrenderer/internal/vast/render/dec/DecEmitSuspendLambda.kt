/*
 * Emits one AdBlockList event into renderer.mutableEvents, the same flow DecRenderer exposes as
 * events, using a two-state resume pattern: label 0 issues the emit and label 1 means it already
 * ran. invoke always runs a fresh copy made by create, so renderer and event carry over while
 * label restarts at 0.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import eg.D_2
import fc.v0_2

/** Suspend block that emits [event] into the renderer's event flow. */
class DecEmitSuspendLambda(
    @JvmField val renderer: DecRenderer,
    @JvmField val event: AdBlockList,
    completion: Kf.d_2?
) : Mf.j_2(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Kf.d_2): Kf.d_2 {
        return DecEmitSuspendLambda(renderer, event, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as D_2, p2 as Kf.d_2) as DecEmitSuspendLambda).invokeSuspend(Unit)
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
            val events = renderer.mutableEvents
            // Set before emit so that a resume after suspension skips the emit instead of
            // repeating it.
            label = 1
            if (events.emit(event, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
