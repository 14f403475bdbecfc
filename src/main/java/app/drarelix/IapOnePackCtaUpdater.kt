// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.drarelix

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda of arity 2 that sets the paywall CTA text from a pack and restarts the CTA
 * animation; its Function2 shape matches a suspend function that takes an IapPack?.
 */
internal class IapOnePackCtaUpdater(
    val fragment: IapOnePackFragment,
    completion: Continuation<Any?>? = null
) : SuspendLambda(2, completion), Function2<IapPack?, Continuation<Unit>, Any?> {
    var pack: Any? = null

    override fun create(pack: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call builds a fresh instance with the same fragment and the caller's completion, so
        // the pack of one run is never shared with another.
        @Suppress("UNCHECKED_CAST")
        val updater = IapOnePackCtaUpdater(fragment, completion as Continuation<Any?>)
        updater.pack = pack
        return updater
    }

    override fun invoke(pack: IapPack?, completion: Continuation<Unit>): Any? {
        return (create(pack, completion) as IapOnePackCtaUpdater).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The pack must be non-null: a null pack makes this cast throw before any view is touched,
        // and the result argument is never read.
        val iapPack = pack as IapPack
        fragment.binding.tvCta.text = iapPack.ctaTextSafe
        AppUtils.bindLottieScale(fragment.binding.ltCta, fragment.binding.tvCta)
        fragment.binding.ltCta.playAnimation()
        return Unit
    }
}
