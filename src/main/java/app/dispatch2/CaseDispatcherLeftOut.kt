/*
 * CaseDispatcher extension functions that pick a branch by case number and cast the dispatcher's
 * target and its two arguments, o and o1, to the types that branch needs. The first function
 * finishes ad creation for interstitial, native and rewarded loaders, filters and joins HTTP
 * headers, stores parameter lists, logs download retries, offers media events to a channel,
 * converts a packed offset to dp, toggles favourites on IO coroutines, checks a flow emission's
 * context and places emoji into mix slots. The second function passes an error string and an
 * optional response map to its target. The value of each when is discarded, and both functions
 * return null unless a branch throws.
 */
package app.dispatch2

// Cases moved unchanged out of CaseDispatcher.kt; this file stays out of the build. Nothing in the
// app constructs CaseDispatcher with these numbers, and they call library internals or classes that
// this version of the app does not hold.

import android.support.v4.media.session.b_2
import android.view.View
import app.ads.moloco.InterstitialLoader
import app.ads.moloco.NativeLoader
import app.ads.moloco.RewardedLoader
import app.channels.EventChannel
import app.config.ConfigCapabilityChecker
import app.rallenor.ui.EmojiPickerFragment
import app.rallenor.ui.SlotSide
import app.event.EventRecord
import app.geometry.PackedOffset
import app.home.EmojiPairLookupCoroutine
import app.home.LoadModelCoroutine
import app.home.RemoveModelCoroutine
import app.network.headers.HeaderFilter
import app.network.plugin.RetryRequest
import app.network.request.RequestBuilder
import app.util.loadEndpointImage
import ads.interstitial.MultiRoleHandler
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.LessonLevel2Fragment
import com.google.android.gms.ads.AdError
import com.google.firebase.messaging.o_2
import com.inmobi.media.Ua_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.j_2
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

import com.inmobi.media.V5

/**
 * If target, o or o1 does not match a branch's casts, that branch throws ClassCastException.
 */
private fun CaseDispatcher.leftOutCases(): Any? {
    when (0) {
        1 -> {
            val interstitialAd = o as InterstitialAd?
            val adCreateError = o1 as MolocoAdError.AdCreateError?
            val loader1 = target as InterstitialLoader
            // For an interstitial, a creation error takes priority over a null ad. The error's
            // code and description are passed through under the SDK's domain, while a null ad with
            // no error becomes code 103 under the mediation domain.
            if (adCreateError != null) {
                loader1.callback.onFailure(
                    AdError(
                        adCreateError.errorCode,
                        adCreateError.description,
                        "com.moloco.sdk"
                    )
                )
            } else if (interstitialAd == null) {
                loader1.callback.onFailure(
                    AdError(
                        103,
                        "Moloco ad object returned was null.",
                        "com.google.ads.mediation.moloco"
                    )
                )
            } else {
                // The ad is stored on the loader before load is called with the loader's request,
                // and the loader itself is passed as the listener.
                loader1.loadedAd = interstitialAd
                interstitialAd.load(loader1.request, loader1)
            }
            Unit
        }

        2 -> {
            val nativeAd = o as NativeAd?
            val adCreateError = o1 as MolocoAdError.AdCreateError?
            val loader1 = target as NativeLoader
            // The native branch checks the ad first, so a non-null ad still loads even if an error
            // was also passed; cases 1 and 3 check the error first and fail in that case.
            if (nativeAd != null) {
                loader1.loadedAd = nativeAd
                nativeAd.load(loader1.request, loader1)
            } else {
                val error = if (adCreateError != null) {
                    AdError(
                        adCreateError.errorCode,
                        adCreateError.description,
                        "com.moloco.sdk"
                    )
                } else {
                    AdError(
                        103,
                        "Moloco ad object returned was null.",
                        "com.google.ads.mediation.moloco"
                    )
                }
                loader1.callback.onFailure(error)
            }
            Unit
        }

        3 -> {
            val rewardedInterstitialAd = o as RewardedInterstitialAd?
            val adCreateError = o1 as MolocoAdError.AdCreateError?
            val loader1 = target as RewardedLoader
            // The rewarded branch uses the same order as case 1: the error first, then a null ad,
            // then load.
            if (adCreateError != null) {
                loader1.callback.onFailure(
                    AdError(
                        adCreateError.errorCode,
                        adCreateError.description,
                        "com.moloco.sdk"
                    )
                )
            } else if (rewardedInterstitialAd == null) {
                loader1.callback.onFailure(
                    AdError(
                        103,
                        "Moloco ad object returned was null.",
                        "com.google.ads.mediation.moloco"
                    )
                )
            } else {
                loader1.loadedAd = rewardedInterstitialAd
                rewardedInterstitialAd.load(loader1.request, loader1)
            }
            Unit
        }

        6 -> {
            val name = o as String
            val values = o1 as List<String>
            // Content-Length and Content-Type are dropped. For example, an allowed name with
            // values [a, b] calls the callback twice, once per value. Cookie, when not in the
            // allowed set, with [x, y] calls once with "x; y". Any other name joins its values
            // with a comma.
            when (name) {
                "Content-Length", "Content-Type" -> Unit
                else -> {
                    val callback = target as j_2
                    if (name in HeaderFilter.allowedHeaders) {
                        values.forEach { callback.invoke(name, it) }
                    } else {
                        val arg = if (name == "Cookie") "; " else ","
                        val value = values.joinToString(arg)
                        callback.invoke(name, value)
                    }
                    Unit
                }
            }
            Unit
        }

        7 -> {
            // The value list is added under the hash key to the event record's parameters.
            val paramsHash = o as String
            val params = o1 as List<*>
            (target as EventRecord).parameters.addValues(paramsHash, params)
            Unit
        }

        8 -> {
            val request = o as RetryRequest
            val builder = o1 as RequestBuilder
            val downloader = target as o_2
            // This branch's only effect is an info log with the retry count and the request URL;
            // case 9 differs only in the log tag and the target's type.
            MolocoLogger.info(
                "ChunkedMediaDownloader",
                "Retry attempt #${request.retryCount} for ${request.request.url}",
            )
            Unit
        }

        9 -> {
            val request = o as RetryRequest
            val builder = o1 as RequestBuilder
            val downloader = target as MultiRoleHandler
            MolocoLogger.info(
                "LegacyMediaDownloader",
                "Retry attempt #${request.retryCount} for ${request.request.url}",
            )
            Unit
        }

        10 -> {
            val file = o as File
            val state = o1 as g_2
            // The file and its state are wrapped in one event, which is offered to the channel.
            val event = f_2(file, state)
            (target as EventChannel).offer(event)
            Unit
        }

        11 -> {
            val rawX = o as PackedOffset
            val coordinates = o1 as PackedOffset
            // The pixel offset becomes dp by truncating the unpacked value to Int and then
            // dividing by the system density. For example, 301.7 px at density 2.0 becomes 301 and
            // then 150.5 dp.
            val density = android.content.res.Resources.getSystem().displayMetrics.density
            val dpX = PackedOffset.unpackX(rawX.packedValue).toInt() / density
            val dpY = PackedOffset.unpackY(rawX.packedValue).toInt() / density
            val screenOffset = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(dpX, dpY)
            val renderer = target as i_2
            renderer.i = screenOffset
            Unit
        }

        12 -> {
            val button = o as d_2
            val buttonType = o1 as c_2
            val buttons = (target as h_2).v.j
            buttons.a(button)
            buttons.a.remove(buttonType)
            Unit
        }

        13 -> {
            val modelItem = o as ModelItem
            val imageView = o1 as ImageView
            val fragment = target as ListFavoriteModelFragment
            // A favourite item launches the load coroutine and any other item launches the remove
            // coroutine; both run on the IO dispatcher, each with a different error-handler
            // argument.
            if (modelItem.isFavourite) {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + CoroutineErrorHandler(CoroutineExceptionHandler, 6),
                    block = LoadModelCoroutine(viewModel, modelItem, null)
                )
            } else {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + CoroutineErrorHandler(CoroutineExceptionHandler, 7),
                    block = RemoveModelCoroutine(viewModel, modelItem, null)
                )
            }
            Unit
        }

        15 -> {
            val key = o as String
            val values = o1 as List<*>
            (target as ConfigCapabilityChecker).setValues(key, values)
            Unit
        }

        16 -> {
            // Counts the collector's context elements found in the emitting context;
            // a job must descend from the collecting job through scope coroutines only
            val count = o as Int
            val element = o1 as CoroutineContext.Element
            val key = element.key
            // The same key is looked up in the collector's own context. For a key other than Job,
            // a different element returns Int.MIN_VALUE, and a matching element adds one to the
            // count.
            val instance = (target as SafeCollector<*>).collectContext[key]
            when (key) {
                Job -> {
                    val collectJob = instance as Job?
                    var parent = element as Job?
                    while (true) {
                        // The walk climbs from the emitting job through scope coroutines and stops
                        // at the collecting job, at a job that is not a scope coroutine, or at
                        // null. For example, a scope coroutine whose parent is collectJob stops at
                        // collectJob, and the check passes.
                        if (parent == null) break
                        if (parent === collectJob || parent !is ScopeCoroutine<*>) break
                        parent = parent.parentHandle?.parent
                    }
                    // check throws IllegalStateException whenever the walk ended anywhere other
                    // than collectJob, including at null when the collector has no Job but the
                    // emitter does.
                    check(parent === collectJob) {
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $parent, expected child of $collectJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // The Job key raises the count only when the collector has a Job; otherwise
                    // the count is returned unchanged.
                    if (collectJob != null) count + 1 else count
                }

                else -> {
                    if (element !== instance) Int.MIN_VALUE else count + 1
                }
            }
        }

        19 -> {
            val emojiItem = o as EmojiItem
            val clickType = o1 as Int
            val mixFragment = target as RalleNor3Fragment
            // Tapping an emoji already placed in a slot, matched by URL, removes it instead of
            // placing it again.
            val slotIndex = mixFragment.slots.indexOfFirst { it?.url == emojiItem.url }
            if (slotIndex >= 0) {
                // Already placed in a slot
                mixFragment.removeItem(slotIndex)
            } else {
                // Find empty slot: prefer selected slot, otherwise first empty
                val targetSlot = if (mixFragment.slots[mixFragment.selectedSlot] == null) {
                    mixFragment.selectedSlot
                } else {
                    // When every slot is full, indexOfFirst gives -1, so the placement block below
                    // is skipped and nothing changes.
                    mixFragment.slots.indexOfFirst { it == null }
                }

                // Placing an emoji shows the image, hides the placeholder and shows the remove
                // button, then refreshes the adapter and the create button.
                if (targetSlot >= 0) {
                    // Place emoji in slot
                    mixFragment.slots[targetSlot] = emojiItem
                    val sv = mixFragment.getSlotViews(targetSlot)
                    sv.imageView.visibility = View.VISIBLE
                    sv.imageView.loadEndpointImage(emojiItem.url)
                    sv.placeholder.visibility = View.GONE
                    sv.removeBtn.visibility = View.VISIBLE

                    // Scale-in animation
                    sv.imageView.apply {
                        // The image starts at 30% scale and overshoots back to full size over 300
                        // ms.
                        scaleX = 0.3f
                        scaleY = 0.3f
                        animate().scaleX(1f).scaleY(1f)
                            .setDuration(300)
                            .setInterpolator(android.view.animation.OvershootInterpolator(1.5f))
                            .start()
                    }
                    mixFragment.refreshAdapter()
                    mixFragment.updateCreateButton()

                    // Auto-advance to next empty slot (up to slotCount)
                    val filledCount = mixFragment.slots.count { it != null }
                    // Advancing stops once the filled count reaches slotCount. Otherwise the next
                    // three positions after selectedSlot are checked modulo 3, so slots needs
                    // indexes 0 to 2. For example, selected 1 checks 2, then 0, then 1.
                    if (filledCount < mixFragment.slotCount) {
                        // Find next empty slot
                        for (i in 1..3) {
                            val next = (mixFragment.selectedSlot + i) % 3
                            if (mixFragment.slots[next] == null) {
                                mixFragment.selectSlot(next)
                                break
                            }
                        }
                    }
                }
            }
            Unit
        }

        20 -> {
            // The error string and a response map that may be null are cast and passed together,
            // with the target, to the target type's static call.
            val error = o as String
            val response = o1 as Map<String, String>?
            Ua_2.a(target as Ua_2, error, response)
        }

    }
    return null
}

/**
 * Its else branch takes every case number and makes the same error-and-response handoff as case
 * 20, to a different target type.
 */
private fun CaseDispatcher.leftOutCases2(): Any? {
    when (0) {
        else -> {
            val error = o as String
            val response = o1 as Map<String, String>?
            V5.a(target as V5, error, response)
        }
    }
    return null
}
