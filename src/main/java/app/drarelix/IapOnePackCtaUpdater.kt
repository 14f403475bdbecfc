package app.drarelix

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack.IapOnePackFragment
import coroutinebase.SuspendLambda
import coroutinecore.Continuation2
import kotlin.jvm.functions.Function2

class IapOnePackCtaUpdater(
    val fragment: IapOnePackFragment,
    completion: Continuation2<*>?
) : SuspendLambda(2, completion), Function2<IapPack?, Continuation2<*>?, Any?> {
    var pack: Any? = null

    /**
     * Each emitted pack gets a fresh instance holding that pack, so concurrent runs don't share
     * it.
     */
    override fun create(pack: Any?, completion: Continuation2<*>?): IapOnePackCtaUpdater {
        val updater = IapOnePackCtaUpdater(fragment, completion)
        updater.pack = pack
        return updater
    }

    override fun invoke(pack: IapPack?, completion: Continuation2<*>?): Any? {
        // The body has no suspension point, so invoking runs it straight through and returns Unit.
        return (create(pack, completion) as IapOnePackCtaUpdater).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A null pack throws here, even though the parameter type admits null.
        val iapPack = pack as IapPack
        fragment.binding.tvCta.text = iapPack.ctaTextSafe
        AppUtils.bindLottieScale(fragment.binding.ltCta, fragment.binding.tvCta)
        fragment.binding.ltCta.e()
        return Unit
    }
}
