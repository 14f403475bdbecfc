package zalrenex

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

/**
 * Behaviour of the container and page methods depends on kind, which each constructor fixes.
 */
class StickerTabHelper : ModelLoaderModule, Resettable, ValueProvider, Observer,
    TouchListener, g_2, PageTransformer {

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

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
        if (view.w != null) {
            val distance = StickerView.f(view.o.x, view.o.y, event.x, event.y)
            val rotation = StickerView.h(view.o.x, view.o.y, event.x, event.y)
            // j is reset from i on every move, so scale and rotation are applied to that starting
            // state and don't build up across moves.
            view.j.set(view.i)
            // Ratio of the current distance to t; for example, 200 against 100 doubles the size.
            val scale = distance / view.t
            view.j.postScale(scale, scale, view.o.x, view.o.y)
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

    @JvmField
    val kind: Int

    override fun buildModelLoader(registry: ModelLoaderRegistry): ModelLoader {
        return StreamLoaderFactory(registry.build(StreamModel::class.java, InputStream::class.java), 1)
    }

    /**
     * Kind 22 gets a list; every other kind gets an insertion-ordered map.
     */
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
        // Any source other than an AssetFileDescriptor throws here. The offset and length limit
        // reading to the asset's part of the file.
        val afd = source as AssetFileDescriptor
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    // Pages next to the current one shrink down to MIN_SCALE and fade, shifted horizontally by the shrink.
    override fun transformPage(view: View, position: Float) {
        val w = view.width
        val h = view.height
        if (position < -1.0f) {
            view.alpha = 0f
        } else if (position <= 1.0f) {
            // Scale stops falling at |position| 0.1. For example, 0.05 gives m 0.95 and alpha
            // 0.75, while 0.1 or more gives m 0.9 and alpha 0.5.
            val m = max(MIN_SCALE, 1 - abs(position))
            val v = 1 - m
            val vt = v * h / 2
            val hz = v * w / 2
            // A page on either side moves toward the centre by half the width it lost, less a
            // quarter of the height it lost.
            if (position < 0) {
                view.translationX = hz - vt / 2
            } else {
                view.translationX = -hz + vt / 2
            }
            view.scaleX = m
            view.scaleY = m
            view.alpha =
                (MIN_ALPHA + (m - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
        } else {
            // Off-screen pages only become invisible; their scale and translation are left as they
            // were.
            view.alpha = 0F
        }
    }

    companion object {


        private const val MIN_SCALE = 0.9f

        private const val MIN_ALPHA = 0.5f

        @JvmStatic
        fun findByName(name: String?): AdNetwork? {
            if (name == null) {
                return null
            }

            // The match ignores case in the default locale and the first match wins; an unknown
            // name gives null.
            for (network in AdNetwork.values()) {
                if (network.value.lowercase(Locale.getDefault())
                        .equals(name.lowercase(Locale.getDefault()))
                ) {
                    return network
                }
            }

            return null
        }

        // Tabs that are not full width are bounded by their content, at least 24 wide, centred in the tab.
        @JvmStatic
        fun getViewBounds(layout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }

            val contentWidth: Int
            val contentHeight: Int
            val viewLeft: Int
            val viewRight: Int

            if (!layout.D && view is ContentSizedView) {
                contentWidth = view.contentWidth
                contentHeight = view.contentHeight
                // Narrow content is widened to 24 dp. Width is halved with integer division, so an
                // odd width loses one pixel.
                val minWidth =
                    DensityUtils.dpToPx(24, view.context)
                        .toInt()

                val width = if (contentWidth < minWidth) minWidth else contentWidth
                // Despite the names, this holds the horizontal centre and the next holds the
                // vertical centre.
                viewLeft = (view.getLeft() + view.getRight()) / 2
                viewRight = (view.getTop() + view.getBottom()) / 2
                return RectF(
                    (viewLeft - width / 2).toFloat(),
                    (viewRight - contentHeight / 2).toFloat(),
                    (viewLeft + width / 2).toFloat(),
                    (viewRight + contentHeight / 2).toFloat()
                )
            }

            // Otherwise the full view bounds are used.
            return RectF(
                view.left.toFloat(),
                view.top.toFloat(),
                view.right.toFloat(),
                view.bottom.toFloat()
            )
        }

        @JvmStatic
        fun createLinePath(cx: Float, cy: Float, px: Float, py: Float): Path {
            val path = Path()
            path.moveTo(cx, cy)
            path.lineTo(px, py)
            return path
        }

        // Looks up |value| among the sorted keys in x and interpolates linearly between the matching y values,
        // keeping the sign of value; past the last key the last ratio y/x is applied.
        @JvmStatic
        fun interpolate(value: Float, x: FloatArray, y: FloatArray): Float {
            val valueAbs = abs(value)
            val valueSign = sign(value)
            // x must be sorted ascending for binarySearch, and y must be at least as long as x.
            val indexOfKey: Int = x.binarySearch(valueAbs)
            if (indexOfKey >= 0) {
                return valueSign * y[indexOfKey]
            } else {
                // Example: x = [1, 3], y = [2, 6] and value -2 give insert 1, fraction 0.5 and
                // result -4.
                val insertIndex = -(indexOfKey + 1)
                if (insertIndex - 1 == x.size - 1) {
                    val lastKnownX: Float = x.get(x.size - 1)
                    val lastKnownY: Float = y.get(x.size - 1)
                    return if (lastKnownX == 0f) {
                        0f
                    } else {
                        // Uses the signed value, so value 5 gives 6 / 3 * 5 = 10.
                        lastKnownY / lastKnownX * value
                    }
                } else {
                    val leftX: Float
                    val leftY: Float
                    val rightX: Float
                    val rightY: Float
                    // Below the first key, interpolation starts from the origin.
                    if (insertIndex - 1 == -1) {
                        leftX = 0f;
                        leftY = 0f;
                        rightX = x.get(0);
                        rightY = y.get(0);
                    } else {
                        leftX = x.get(insertIndex - 1);
                        leftY = y.get(insertIndex - 1);
                        rightX = x.get(insertIndex);
                        rightY = y.get(insertIndex);
                    }
                    // Equal neighbouring keys give fraction 0, which avoids dividing by zero.
                    val fraction = (if (rightX == leftX) 0f else (valueAbs - leftX) / (rightX - leftX)).coerceIn(0f, 1f)
                    return (valueSign * ((rightY - leftY) * fraction + leftY));
                }
            }
        }
    }

    fun updateIndicatorBounds(layout: TabLayout, primaryView: View?, secondaryView: View?, anim: Float, drawable: Drawable) {
        val primLefTo = getViewBounds(layout, primaryView)
        val secondaryLefTo = getViewBounds(layout, secondaryView)
        // Only left and right change; the drawable keeps its current top and bottom. A null view
        // gives an empty rect, so its edges are 0.
        drawable.setBounds(
            MathUtils.lerp(anim, primLefTo.left.toInt(), secondaryLefTo.left.toInt()),
            drawable.bounds.top,
            MathUtils.lerp(anim, primLefTo.right.toInt(), secondaryLefTo.right.toInt()),
            drawable.bounds.bottom
        )
    }
}
