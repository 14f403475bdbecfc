/*
 * Relays AdEventListener callbacks to a FullscreenAdPresenter: six of them go straight to the
 * presenter's matching methods, while configuration events go to the presenter's listener instead.
 */
package app.ads6

import clicks.ClickAdEvent
import com.moloco.sdk.internal.publisher.nativead.model.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B0_2
import config.AdConfig
import errors.AdErrorEvent
import events.AdEvent
import listeners.AdEventListener
import loading.LoadedAdEvent
import app.media.decode.MediaCodecDecoder
import media.TaggedHolder

class ForwardingEventListener(private val target: FullscreenAdPresenter) : AdEventListener
{
	// Requires the presenter's listener to be an AdEventListener, because the cast throws
	// ClassCastException otherwise, and a null listener also fails.
	override fun onConfig(event: AdConfig) = (target.listener as AdEventListener).onConfig(event)
	override fun onError(event: AdErrorEvent): Unit = target.onError(event)
	override fun onAdEvent(event: AdEvent) = target.onAdEvent(event)
	override fun onMedia(event: MediaCodecDecoder) = target.onMedia(event)
	override fun onPayloadEvent(event: AdEvent, holder: TaggedHolder?) = target.onPayloadEvent(event, holder)
	override fun onLoaded(event: LoadedAdEvent, model: g_2?) = target.onLoaded(event, model)
	override fun onClick(event: ClickAdEvent, renderer: B0_2?) = target.onClick(event, renderer)
}
