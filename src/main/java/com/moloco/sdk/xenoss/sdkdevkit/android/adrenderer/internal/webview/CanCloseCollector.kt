/*
 * Copies the Compose canCloseState into canClose as a one-step coroutine. It turns a read of the
 * state into a flow and collects that flow into a collector built over canClose.
 * ComposeContentLambda remembers one instance per pair of objects and passes it to J0.d_2.e.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import J0.Y_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.StateReadLambda
import eg.D_2
import fc.v0_2
import hg.l0_2
import hg.o0

/** Forwards every change of [canCloseState] into [canClose]. */
class CanCloseCollector(
    @JvmField val canCloseState: Y_2,
    @JvmField val canClose: l0_2,
    completion: Kf.d_2?
) : Mf.j_2(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Kf.d_2): Kf.d_2 {
        return CanCloseCollector(canCloseState, canClose, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as D_2, p2 as Kf.d_2) as CanCloseCollector).invokeSuspend(Unit)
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
            val stateFlow: o0 = J0.d_2.N(StateReadLambda(canCloseState, 2))
            val collector = G0.m(canClose, 14)
            // Set before collect, so a resume after suspension returns Unit instead of starting a
            // second collection.
            label = 1
            if (stateFlow.collect(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
