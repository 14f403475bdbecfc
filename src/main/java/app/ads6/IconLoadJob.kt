package app.ads6

import android.view.View
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/**
 * GONE rather than INVISIBLE, so a failed icon takes no layout space.
 */
private suspend fun CoroutineScope.loadIcon(owner: VideoAdView, url: URL) =
    owner.iconLoader.loadBitmap(url.toString())
        // icon download run in background, on failure just don't show it, rest flow is preserved
        ?.let {
            owner.getIconView().setImageBitmap(it)
            owner.getIconView().visibility = View.VISIBLE
        }
        ?: run { owner.getIconView().visibility = View.GONE }
