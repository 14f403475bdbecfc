/*
 * Callable that reports one video progress milestone for its controller, picked by the quartile
 * index fixed at construction.
 */
package app.ads6

class QuartileTracker(private val owner: VideoAdController, private val quartile: Int) : () -> Unit
{
	override fun invoke()
	{
		// 0 reports the first quartile, 1 the midpoint, and any other value, negatives included,
		// the third quartile.
		when (quartile)
		{
			0 ->
			{
				EventTracker.track(FirstQuartileEvent, VideoAdController.buildTrackingEvent(owner, "firstQuartile"), owner.tracker, owner.currentAd(), owner.getIdentity())
			}
			1 ->
			{
				EventTracker.track(MidpointEvent, VideoAdController.buildTrackingEvent(owner, "midpoint"), owner.tracker, owner.currentAd(), owner.getIdentity())
			}
			else ->
			{
				EventTracker.track(ThirdQuartileEvent, VideoAdController.buildTrackingEvent(owner, "thirdQuartile"), owner.tracker, owner.currentAd(), owner.getIdentity())
			}
		}
	}
}
