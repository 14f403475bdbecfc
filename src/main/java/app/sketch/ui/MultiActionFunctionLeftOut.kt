package app.sketch.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.helpers.AppUtils
import app.ui.binding.DrawingScreenBinding
import channel.SourceByteReadChannel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hc_2
import com.inmobi.media.be
import com.inmobi.media.ya_2
import com.moloco.sdk.internal.services.F_2
import com.moloco.sdk.internal.services.init.f_2
import com.moloco.sdk.internal.services.w_2
import com.moloco.sdk.publisher.MediationInfo
import compat.ContextResources
import date.GmtDate
import engine.ConnectionEngine
import fonts.FontResources
import http.HeaderListBuilder
import http.HeaderValues
import http.ProtocolVersion
import http.StatusCode
import io.ktor.utils.io.s_2
import io.ktor.utils.io.t_2
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import pools.DefaultPools
import request.RequestData
import request.ResponseAdapterAttribute
import request.ResponseData
import source.InputStreamSource
import tasks.PendingTask

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the MultiActionFunction
 * branch for kind 0 (variant A's tool-button click), unchanged. No screen in the build creates it
 * with that role.
 */
private fun variantABranch(target: Any?, payload: Any?, config: Any?, o: Any?): Any? {
        return when (0) {
            0 -> {
                o as LinearLayout
                val fragment = target as SketchVariantAFragment
                val toolConfig = config as SketchToolConfig
                val composite = toolConfig.isComposite
                val function = payload as SketchToolFunction
                // A composite tool opens a sub-panel of its child functions. Any other tool goes
                // straight to onToolSelected.
                if (composite) {
                    val selected = fragment.selectedFunction
                    // Tapping the composite tool that is already selected collapses its panel
                    // instead of rebuilding it.
                    if (selected == function) {
                        fragment.collapseSubPanel()
                    } else {
                        val toolViews = fragment.toolViews
                        if (selected != null) {
                            (toolViews.get(selected) as View?)?.isActivated = false
                        }
                        fragment.selectedFunction = function
                        // This is cleared here and set again below only when a restored toggle is
                        // on.
                        fragment.activeSubFunction = null
                        (toolViews.get(function) as View?)?.isActivated = true
                        val group = (fragment.binding as DrawingScreenBinding).layoutSubPanel
                        // Old sub-tool views are removed and the map cleared before rebuilding, so
                        // no entry carries over from the previous tool.
                        group.removeAllViews()
                        val subToolViews = fragment.subToolViews
                        subToolViews.clear()
                        fragment.resetZoomOptions()
                        fragment.resetFocusOptions()
                        fragment.resetSliderPanel()
                        fragment.setSliderVisible(false)
                        fragment.toolState().setPanelOpen(false)
                        // Child names that fromName does not resolve are skipped. So are views
                        // whose construction throws, and the panel still opens with the rest.
                        for (name in toolConfig.childFunction) {
                            val childFunction = SketchToolFunction.fromName(name) ?: continue
                            val textView: TextView? = try {
                                val context = fragment.requireContext()
                                val height = context.resources.getDimensionPixelSize(2131165613)
                                val view = TextView(context)
                                val params = LinearLayout.LayoutParams(-2, height)
                                params.marginStart = context.resources.getDimensionPixelSize(2131165934)
                                params.marginEnd = context.resources.getDimensionPixelSize(2131165934)
                                view.layoutParams = params
                                view.text = childFunction.labelString
                                view.setTextColor(ContextResources.getColor(context, 2131099895))
                                view.textSize = 13.0f
                                view.typeface = FontResources.getFont(2131296262, context)
                                view.background = ContextResources.getDrawable(context, 2131231006)
                                view.gravity = 17
                                view.setTextColor(ContextResources.getColor(context, 2131100778))
                                // This converts 9 dp to pixels with rounding. At density 2.625, 9
                                // × 2.625 + 0.5 = 24.125, which truncates to 24 px.
                                val verticalPadding = (9 * context.resources.displayMetrics.density + 0.5f).toInt()
                                view.setPadding(
                                    context.resources.getDimensionPixelSize(2131165396),
                                    verticalPadding,
                                    context.resources.getDimensionPixelSize(2131165396),
                                    verticalPadding
                                )
                                view.setSingleLine(true)
                                AppUtils.setClickAction(view, SubToolClickAction(0, fragment, childFunction))
                                view
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            if (textView == null) {
                                continue
                            }
                            group.addView(textView)
                            subToolViews.put(childFunction, textView)
                        }
                        // Lock, flash and flip state is reapplied to the new views. If several are
                        // on, the last one iterated ends up in activeSubFunction.
                        for (entry in subToolViews.entries) {
                            val key = entry.key as SketchToolFunction
                            val value = entry.value as TextView
                            val active = when (key) {
                                SketchToolFunction.LOCK -> fragment.toolState().lockEnabled.value == true
                                SketchToolFunction.FLASH -> fragment.toolState().flashEnabled.value == true
                                SketchToolFunction.FLIP -> fragment.toolState().flipEnabled.value == true
                                else -> false
                            }
                            fragment.setSubToolActive(value, active)
                            if (active) {
                                fragment.activeSubFunction = key
                            }
                        }
                        AppUtils.showView((fragment.binding as DrawingScreenBinding).scrollSubPanel)
                    }
                } else {
                    fragment.onToolSelected(function)
                }
                Unit
            }

        }
}
