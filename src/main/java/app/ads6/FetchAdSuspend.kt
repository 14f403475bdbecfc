/*
 * Delegates to the host's ad loader and returns its Result unchanged, without handling failures.
 */
package app.ads6

import android.content.Context

suspend fun fetchAdSuspend(
    loader: AdHost,
    context: Context,
    key: String,
    requestBag: AdLoadConfig
): Result<*> {
    return loader.adLoader().loadAd(context, key, requestBag)
}
