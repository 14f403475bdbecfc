/*
 * Picks a renderer for a surface: variant 0 builds an AdViewRenderer from the owner's repository
 * and thread pool, and any other variant builds a SurfaceRenderer that also takes the listener
 * factory and asset holder.
 */
package app.ads6

import android.content.Context
import android.view.SurfaceView

class ViewFactory(private val owner: VideoComponent, private val variant: Int) : (Context, SurfaceView, AdSession?, AdEnvironment, AssetHolder) -> Any
{
	override operator fun invoke(p1: Context, p2: SurfaceView, p3: AdSession?, p4: AdEnvironment, p5: AssetHolder): Any
	{
		return when (variant)
		{
			0 -> AdViewRenderer(p1, owner.repositoryHolder.value, p2, p3, p4, owner.threadPool.value)
			else -> SurfaceRenderer(p2, p3, p4, owner.threadPool.value, owner.listenerFactory.value, p5)
		}
	}
}
