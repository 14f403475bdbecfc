/*
 * Passes each AdEventSink callback unchanged to the wrapped AdEventTarget, one call per event with
 * the same arguments, and adds no filtering, buffering or threading of its own.
 */
package app.ads6

import clicks.ClickAdEvent
import com.moloco.sdk.internal.publisher.nativead.model.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import errors.AdErrorEvent
import events.AdEvent
import listeners.AdEventSink
import loading.LoadedAdEvent
import app.media.decode.MediaCodecDecoder
import media.TaggedHolder

/**
 * Keeps no state besides the target, so events reach it in the order the callers send them.
 */
class EventForwarder(private val target: AdEventTarget) : AdEventSink
{
	override fun onError(event: AdErrorEvent): Unit = target.onError(event)
	override fun onAdEvent(event: AdEvent) = target.onAdEvent(event)
	override fun onMedia(event: MediaCodecDecoder) = target.onMedia(event)
	override fun onPayloadEvent(event: AdEvent, holder: TaggedHolder?) = target.onPayloadEvent(event, holder)
	override fun onLoaded(event: LoadedAdEvent, model: g_2?) = target.onLoaded(event, model)
	override fun onClick(event: ClickAdEvent, renderer: B0_2?) = target.onClick(event, renderer)
}
