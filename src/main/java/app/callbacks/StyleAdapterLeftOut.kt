/*
 * Three StyleAdapter extension functions each pick a branch by a case number and read the
 * adapter's `first` and `second` fields, casting them to the types that branch expects. A branch
 * returns its value, or Unit for side effects, and null comes back when no branch matches. The
 * branches build a serial-name-to-index map for a descriptor, forward a click, make a paging
 * source, cut the path out of a URL, wait for a view to attach, flatten VAST ad models into lists,
 * run the rewarded-ad flow, check camera stream use cases, build an enum descriptor, and show a
 * full-screen ad on the select-mode screen.
 */
package app.callbacks

// Cases moved unchanged out of StyleAdapter.kt; this file stays out of the build. Nothing in the
// app constructs StyleAdapter with these numbers, and they call library internals or classes that
// this version of the app does not hold.

import actions.ShowAfterLoad
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import camera.SurfaceCombinationChecker
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Ao
import com.inmobi.media.sn
import com.inmobi.media.tn
import com.inmobi.media.u5_2
import com.inmobi.media.zo
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import databinding.ModelDetailBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.SelectModeFragment
import app.helpers.showFullScreenAd
import app.list.Waterfall
import detail.ModelDetailFragment
import json.AlternativeNames
import json.JsonFormat
import kinds.DescriptorKinds
import kotlinx.serialization.descriptors.SerialDescriptor
import listeners.AttachListener
import observers.StateObserver
import paging.ItemPagingSource
import rewarded.AdConfigLoader
import rewarded.RewardedAdManager
import rewards.GrantRewardAction
import state.MutableValue
import surfaces.SurfaceConfig
import urls.ParsedUrl
import utils.RewardCallback
import utils.SingleClickListener
import viewmodels.GalleryViewModel
import java.util.Locale

import descriptors.EnumValuesDescriptor
import serialization.EnumCodec

import ads.AdGate
import modes.ModeAction

/**
 * Each branch casts `first` and `second` to its own types, so a pair of the wrong types fails with
 * ClassCastException at the first cast, before any work is done.
 */
private fun StyleAdapter.leftOutCases(): Any? {
    when (0) {
            0 -> {
                // LinkedHashMap keeps insertion order, so for each element its alternative names
                // come before its own name.
                val result = LinkedHashMap<String, Int>()
                val json = second as JsonFormat
                first as SerialDescriptor
                // Enum names are matched in lower case when the format ignores name case.
                val strictCheck = json.configuration.ignoreNameCase && first.kind == DescriptorKinds.ENUM

                DescriptorNames.checkDescriptor(first, json)
                // For each element, singleOrNull yields null when the element has no
                // AlternativeNames annotation or more than one, and then no alternative names are
                // added. For example, with name case ignored on an enum, AlternativeNames("Red",
                // "RED") on element 0 lowers both to "red", so putName receives "red" with index 0
                // twice.
                for (elementIndex in 0 until first.elementsCount) {
                    first.getElementAnnotations(elementIndex).filterIsInstance<AlternativeNames>().singleOrNull()?.names
                        ?.let { names ->
                            for (name in names) {
                                DescriptorNames.putName(result, first, if (strictCheck) name.lowercase(Locale.ROOT) else name, elementIndex)
                            }
                        }

                    // The element's own name is added only in the lower-case enum mode; otherwise
                    // name is null, and only alternative names reach the map.
                    val name = if (strictCheck) first.getElementName(elementIndex).lowercase(Locale.ROOT) else null
                    if (name != null) {
                        DescriptorNames.putName(result, first, name, elementIndex)
                    }
                }

                // When nothing was recorded, the caller gets Kotlin's shared empty map instead of
                // the empty LinkedHashMap.
                return if (result.isEmpty()) emptyMap() else result
            }
            // onClick is nullable; when it is unset the safe call does nothing and Unit is still
            // returned.
            4 -> {
                (first as SingleClickListener<View>).onClick?.invoke(second as View)
                return Unit
            }
            5 -> {
                // A new paging source is built on every call from the view model's service and the
                // string key.
                return ItemPagingSource((first as GalleryViewModel).service, second as String)
            }
            6 -> {
                return if ((first as ArrayList<*>).isNotEmpty()) {
                    second as ParsedUrl
                    second.text.run {
                        val separator = indexOf('/', startIndex = second.protocol.name.length + 3, ignoreCase = false)
                        if (separator == -1) ""
                        else {
                            val nextQuestionOrHashmark = second.text.indexOfAny(charArrayOf('?', '#'), startIndex = separator)
                            when (nextQuestionOrHashmark) {
                                -1 -> second.text.substring(startIndex = separator)
                                else -> second.text.substring(startIndex = separator, endIndex = nextQuestionOrHashmark)
                            }
                        }
                    }
                } else {
                    ""
                }
            }
            // If the layout is already attached the holder acts at once; otherwise the work waits
            // for an attach-state listener built from the same layout and holder.
            7 -> {
                val layout = first as FrameLayout
                val attached = layout.isAttachedToWindow
                val holder = second as com.moloco.sdk.internal.b_2
                if (attached) com.moloco.sdk.internal.b_2.a(holder, layout)
                else {
                    layout.addOnAttachStateChangeListener(com.moloco.sdk.internal.a_2(layout, holder, layout))
                }
                return Unit
            }
            8 -> {
                (first as MolocoInitializationListener).onMolocoInitializationStatus(second as MolocoInitStatus)
                return Unit
            }
            9 -> {
                (first as View).removeOnAttachStateChangeListener(second as AttachListener)
                return Unit
            }
            10 -> {
                (first as androidx.lifecycle.t_2).c(second as StateObserver)
                return Unit
            }
            11 -> {
                val ad = second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader.b_2(
                    first as String,
                    ad.a,
                    ad.c
                )
            }
            // `second` may be null, and then all five lists stay empty. Ad ids, systems and titles
            // are gathered into flat lists across every group. Impression and tracking URLs get
            // one sub-list per group, so each group's position is kept.
            13 -> {
                first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.C_2
                val adIds = ArrayList<Any?>()
                val adSystems = ArrayList<Any?>()
                val adTitles = ArrayList<Any?>()
                val impressionUrls = ArrayList<Any?>()
                val trackingUrls = ArrayList<Any?>()
                (second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.j_2?)?.c?.forEach { vastModels ->
                    val tempImpressionUrls = ArrayList<Any?>()
                    val tempTrackingUrls = ArrayList<Any?>()
                    (vastModels as List<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.j_2>)
                        .filter { it.d.isNullOrBlank() }
                        .forEach { vastModel ->
                            when (val ad = vastModel.e) {
                                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.l -> {
                                    adIds.addAll(ad.a.d)
                                    // When e is null, this model adds no systems or titles, but
                                    // its ids and impression URLs are still added.
                                    ad.a.e?.let {
                                        adSystems.addAll(it.b)
                                        adTitles.addAll(it.c)
                                    }
                                    tempImpressionUrls.addAll(ad.a.f)
                                }
                                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2 -> {
                                    tempTrackingUrls.addAll(ad.a)
                                }
                            }
                        }
                    // A sub-list is added even when it is empty, so both outer lists have one
                    // entry per group.
                    impressionUrls.add(tempImpressionUrls)
                    trackingUrls.add(tempTrackingUrls)
                }
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k_2(
                    adIds,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2(null, adSystems, adTitles),
                    impressionUrls,
                    trackingUrls
                )
            }
            // The flag is set to true before the callback runs, so the callback already sees the
            // skip button as available.
            14 -> {
                MolocoLogger.info("AdWebViewRenderer", "Countdown finished - skip button is now available")
                (first as MutableValue<Boolean>).value = true
                (second as () -> Any?).invoke()
                return Unit
            }
            15 -> {
                val fragment = first as ModelDetailFragment
                // The `!!` throws when the fragment's binding is already null, before the loading
                // layout is shown.
                val binding = fragment.binding!!
                val layoutLoading = (binding as ModelDetailBinding).layoutLoading
                layoutLoading.visibility = View.VISIBLE
                val item = second as ModelItem
                val onGrantReward = GrantRewardAction(2, item, fragment)
                val beforeShow = com.fenviren.handler.impl.c_2(fragment, 27)

                val activity = fragment.activity
                // Nothing further happens when the fragment has no activity or the user is
                // premium.
                if (activity != null && !AdGate.isPremium()) {
                    // The manager is created once with the first activity that reaches here, and
                    // later calls reuse that same instance.
                    if (RewardedAdManager.instance == null) {
                        RewardedAdManager.instance = RewardedAdManager(activity)
                    }
                    val rewardedAd = RewardedAdManager.instance!!
                    val callback = RewardCallback(null, onGrantReward, 0)
                    val loader = rewardedAd.configLoader
                    // With the configuration loaded, beforeShow runs and then the ad shows;
                    // otherwise ShowAfterLoad carries the same pieces into the load under the
                    // "reward" key.
                    if ((loader.value as AdConfigLoader).isLoaded()) {
                        beforeShow.run()
                        rewardedAd.show(activity, callback)
                    } else {
                        // Load the ad configuration first, then show the ad.
                        val showAfterLoad = ShowAfterLoad(beforeShow, rewardedAd, activity, callback, 3)
                        (loader.value as AdConfigLoader).load(activity, "reward", showAfterLoad)
                    }
                }
                return Unit
            }
            // Cases 16 to 20 only pass the pair to a static helper and return whatever it returns.
            16 -> {
                return InMobiBanner.a(first as InMobiBanner, second as ByteArray)
            }
            17 -> {
                return Ao.a(first as View, second as zo)
            }
            18 -> {
                return com.inmobi.media.c_2.a(first as com.inmobi.media.c_2, second as u5_2)
            }
            19 -> {
                return com.inmobi.media.q_2.a(first as Context, second as com.inmobi.media.k_2)
            }
            20 -> {
                return tn.a(first as View, second as sn)
            }
            21 -> {
                val checker = first as SurfaceCombinationChecker
                val characteristics = checker.characteristics
                val surfaceConfigs = second as List<*>
                // True only when every surface's stream use case is reported as available.
                var supported = false
                // Below Android 13 the key cannot be queried, so the result stays false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val useCases = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (useCases != null && useCases.isNotEmpty()) {
                        // The reported use cases are copied into a set, so each surface's lookup
                        // does not scan the whole array.
                        val available = HashSet<Long>()
                        for (useCase in useCases) {
                            available.add(useCase)
                        }
                        supported = surfaceConfigs.all { available.contains((it as SurfaceConfig).streamUseCase.value) }
                    }
                }
                return supported
            }
    }
    return null
}

private fun StyleAdapter.leftOutCases2(): Any? {
    when (0) {
            else -> {
                // A cached descriptor is returned as it is. Otherwise a new one is named by
                // `second`, with one element per enum constant in declaration order, each added
                // with false.
                val enumHolder = first as EnumCodec
                var descriptor = enumHolder.cachedDescriptor as EnumValuesDescriptor?
                if (descriptor == null) {
                    val values = enumHolder.values as Array<Enum<*>>
                    descriptor = EnumValuesDescriptor(second as String, values.size)
                    for (entry in values) {
                        descriptor.addElement(entry.name, false)
                    }
                }
                return descriptor
            }
    }
    return null
}

// Case 3 is built only by app.list.SelectModeClickHandler, which stays out of the build (it
// serves another version of the select-mode screen).
private fun StyleAdapter.leftOutCases3(): Any? {
    // String?.equals with a null receiver is false, so a null `first` also shows the ad; only "vA"
    // in any case skips it.
    when (selectorCase) {
            3 -> {
                if (!(first as String?).equals("vA", true)) {
                    val fragment = second as SelectModeFragment
                    fragment.showFullScreenAd("full_draw", Waterfall(fragment, 1))
                }
                return Unit
            }
    }
    return null
}
