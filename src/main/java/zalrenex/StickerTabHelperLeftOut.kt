/*
 * Gathers, under one class, the callbacks of several unrelated interfaces: a sticker move callback
 * that rebuilds a matrix with a scale and a rotation, a model loader factory, container and list
 * factories, a text type check, a media retriever source, and tab indicator bounds. Which
 * constructor ran sets kind, and only createContainer reads kind. getViewBounds turns one tab view
 * into a rectangle, and updateIndicatorBounds takes two such rectangles to set the indicator
 * drawable's left and right edges.
 */
package zalrenex

// Members moved unchanged out of StickerTabHelper; this file stays out of the build. They are
// library internals that nothing in the app calls (a sticker view's touch handling, a model
// loader, containers, a media retriever source, a tab indicator's bounds).

import tabs.ContentSizedView

import app.callbacks.BlockFunction

import loader.StreamLoaderFactory
import loader.StreamModel
import loader.ModelLoader
import loader.ModelLoaderModule
import loader.ModelLoaderRegistry

import settings.Config
import settings.Defaults
import settings.Options

import state.Resettable

import provider.ValueProvider

import app.mediation.support.Observer

import core.ConfigHolder
import core.ListUtils
import core.Constants

import app.model.TouchListener

import ads.AdNetwork

import app.cache.CaptureCallback

import androidx.fragment.app.Z_2
import androidx.viewpager.widget.g_2

import prefs.Preferences

import transform.PageTransformer

import android.content.res.AssetFileDescriptor
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View

import com.chartboost.sdk.internal.video.repository.exoplayer.VideoRepositoryDownloadService
import com.google.android.material.tabs.TabLayout
import com.xiaopo.flying.sticker.StickerView

import ui.DensityUtils

import math.MathUtils

import text.Spanned2

import java.io.InputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

class StickerTabHelperLeftOut : ModelLoaderModule, Resettable, ValueProvider, Observer,
    TouchListener, g_2, PageTransformer {
    /**
     * Every constructor sets this, and createContainer reads it: 22 gives an ArrayList and any
     * other value gives a LinkedHashMap, so only the Int constructor can lead to the list.
     */
    private var kind: Int = 0
    constructor(service: VideoRepositoryDownloadService) {
        kind = 21
        Preferences(service.applicationContext, "chartboost")
    }
    constructor(block: BlockFunction) {
        kind = 8
    }
    constructor(callback: CaptureCallback, manager: Z_2) {
        kind = 17
    }
    override fun onStickerTouchDown(view: StickerView, event: MotionEvent) {
    }
    override fun onStickerMove(view: StickerView, event: MotionEvent) {
        // While w is null a move changes nothing, so no matrix is touched.
        if (view.w != null) {
            val distance = StickerView.f(view.o.x, view.o.y, event.x, event.y)
            val rotation = StickerView.h(view.o.x, view.o.y, event.x, event.y)
            // j is reset from i before the scale and rotation are added, so each move event
            // applies them to the same base instead of stacking them on the previous event's
            // result.
            view.j.set(view.i)
            // The scale is f's result over t, applied equally on both axes about o; for example
            // 150 over 100 gives 1.5.
            val scale = distance / view.t
            view.j.postScale(scale, scale, view.o.x, view.o.y)
            // The rotation is added after the scale and about the same point, by h's result minus
            // u.
            view.j.postRotate(rotation - view.u, view.o.x, view.o.y)
            view.w.g.set(view.j)
        }
    }
    override fun onStickerTouchUp(view: StickerView, event: MotionEvent) {
        view.onStickerOperationListener
    }
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> {
                val configHolder: ConfigHolder = ListUtils.configHolder
                val constants: Constants = Constants.instance
            }

            else -> {
               Options(0)
                val config = Config()
                config.first = Defaults.first
                config.second = Defaults.second
                config.flags = 0
            }
        }
    }
    override fun buildModelLoader(registry: ModelLoaderRegistry): ModelLoader {
        return StreamLoaderFactory(registry.build(StreamModel::class.java, InputStream::class.java), 1)
    }
    override fun createContainer(): Any {
        return when (kind) {
            22 -> {
                ArrayList<Any>()
            }

            else -> {
                LinkedHashMap<Any, Any>()
            }
        }
    }
    override fun createList(): MutableList<Any> {
        return ArrayList()
    }
    override fun isSpannedText(sequence: CharSequence): Boolean {
        return (sequence  is Spanned2)
    }
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        // Any source other than an AssetFileDescriptor throws here; the offset and length keep the
        // read to the descriptor's slice of its file.
        val afd = source as AssetFileDescriptor
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }
    companion object {
        // Tabs that are not full width are bounded by their content, at least 24 wide, centred in the tab.
        @JvmStatic
        fun getViewBounds(layout: TabLayout, view: View?): RectF {
            // A missing view gives an empty RectF, with every edge at 0.
            if (view == null) {
                return RectF()
            }

            val contentWidth: Int
            val contentHeight: Int
            val viewLeft: Int
            val viewRight: Int

            // Only a view that reports its content size, while layout.D is false, is sized by its
            // content; every other case falls through to the view's own frame.
            if (!layout.D && view is ContentSizedView) {
                contentWidth = view.contentWidth
                contentHeight = view.contentHeight
                val minWidth =
                    DensityUtils.dpToPx(24, view.context)
                        .toInt()

                val width = if (contentWidth < minWidth) minWidth else contentWidth
                viewLeft = (view.getLeft() + view.getRight()) / 2
                // Despite its name, viewRight holds the vertical centre, and viewLeft holds the
                // horizontal one.
                viewRight = (view.getTop() + view.getBottom()) / 2
                // Example: left 100, right 300, top 0, bottom 48, content 10 by 20 and a minimum
                // of 24 give centres 200 and 24, so the result is (188, 14, 212, 34); an odd width
                // such as 25 halves to 12, so the result is only 24 wide.
                return RectF(
                    (viewLeft - width / 2).toFloat(),
                    (viewRight - contentHeight / 2).toFloat(),
                    (viewLeft + width / 2).toFloat(),
                    (viewRight + contentHeight / 2).toFloat()
                )
            }

            return RectF(
                view.left.toFloat(),
                view.top.toFloat(),
                view.right.toFloat(),
                view.bottom.toFloat()
            )
        }
    }
    fun updateIndicatorBounds(layout: TabLayout, primaryView: View?, secondaryView: View?, anim: Float, drawable: Drawable) {
        val primLefTo = getViewBounds(layout, primaryView)
        val secondaryLefTo = getViewBounds(layout, secondaryView)
        // Only the left and right edges come from the two views' bounds, mixed by anim; top and
        // bottom keep the drawable's current values, so the indicator moves only sideways.
        drawable.setBounds(
            MathUtils.lerp(anim, primLefTo.left.toInt(), secondaryLefTo.left.toInt()),
            drawable.bounds.top,
            MathUtils.lerp(anim, primLefTo.right.toInt(), secondaryLefTo.right.toInt()),
            drawable.bounds.bottom
        )
    }
}
