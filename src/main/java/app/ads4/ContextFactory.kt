/*
 * Builds a new object on each invoke, chosen by factoryId. Ids 0–3 and 6 pass the stored context
 * to a constructor, ids 4 and 5 pass 24, and id 7 and every other value hand the context to the
 * static builders in the last two branches.
 */
package app.ads4

import android.content.Context

import kotlin.jvm.functions.Function0

import ads.config.AdConfigManager
import ads.interstitial.InterstitialAdManager
import ads.stats.AdStatsHolder
import ads.state.AdStateHolder

class ContextFactory(val context: Context, val factoryId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // No id is rejected; an unknown factoryId falls into the else branch.
        return when (factoryId) {
            0 -> InterstitialAdManager(context)
            1 -> PlacementAdLoader(context)
            2 -> AdCacheHolder(context)
            3 -> RewardAdManager(context)
            4 -> AdStatsHolder(24)
            5 -> {
                val holder = AdStateHolder(24)
                // Makes sure the shared config manager exists
                AdConfigManager.getInstance(context)
                holder
            }
            6 -> RewardedInterstitialLoader(context)
            7 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.E_2.b(context)
            else -> com.inmobi.media.q_2.a(context)
        }
    }
}
