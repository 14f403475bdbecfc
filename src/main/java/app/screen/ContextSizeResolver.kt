/*
 * Resolves a square size from the screen: both sides take the display's longer pixel edge.
 */
package app.screen

import android.content.Context
import android.util.DisplayMetrics
import app.spec.SizeSpec

class ContextSizeResolver(private val context: Context) : PackClickAction {
    override fun resolve(option: SizeSpec): Size2 {
        val dm: DisplayMetrics = context.resources.displayMetrics
        // For example, a 1080×2400 display gives 2400 for both width and height.
        val sizeCache: SizeCache = SizeCache(maxOf(dm.widthPixels, dm.heightPixels))
        return Size2(sizeCache, sizeCache)
    }

    /**
     * Two resolvers are equal when they wrap equal contexts, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextSizeResolver) return false
        if (context != other.context) return false
        return true
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
