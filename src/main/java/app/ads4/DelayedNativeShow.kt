/*
 * Waits the given delay plus up to 499 ms of random jitter. It then drops the given config from
 * the list and asks the presenter to show an ad for the placement from what is left. The list is
 * changed in place, so the caller sees it shrink, and an empty list sends showNativeAd to its
 * backup check.
 */
package app.ads4

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import ads.config.AdConfigItem
import kotlin.random.Random
import placement.flow.AdShowCallback

suspend fun delayedNativeShow(
    delayMs: Int,
    list: ArrayList<AdConfigItem>,
    item: AdConfigItem,
    presenter: NativeAdPresenter,
    activity: FragmentActivity,
    placementId: String,
    scope: String,
    container: ViewGroup,
    listener: AdShowCallback?
) {
    val realDelay = delayMs + Random.nextInt(0, 500)
    kotlinx.coroutines.delay(realDelay.toLong())
    list.remove(item)

    presenter.showNativeAd(
        activity = activity,
        placementId = placementId,
        key = scope,
        configs = list,
        container = container,
        listener = listener
    )
}
