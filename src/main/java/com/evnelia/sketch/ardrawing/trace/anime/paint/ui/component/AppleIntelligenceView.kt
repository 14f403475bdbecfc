/*
 * Animates a circular badge: soft coloured glows, a wavy outline stroked with a sweep gradient,
 * and an optional bitmap clipped inside that outline. Attaching the view builds and starts four
 * endless animators for rotation, scale, wave phase and pulse, and detaching cancels them and
 * clears pending callbacks. The animators only write fields. The rotation listener is the one that
 * calls invalidate, so each rotation frame redraws with the latest values of all four. onDraw
 * clips to the largest centred circle, then draws glows, the stroked blob and the image layer,
 * each inside its own save and restore pair.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import model.ColorStop
import utils.ListUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class AppleIntelligenceView constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * The setter invalidates, so a new bitmap shows on the next frame without waiting for an
     * animator tick.
     */
    var imageBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    var imageBlurRadius: Float = 0f

    // ── Animated properties ─────────────────────────────────────────────────
    private var rotationDegrees = 0f
    private var pulseLevel = 0f      // 0..1
    /**
     * Fed to blobPath as the wave offset, which slides the bumps around the outline.
     */
    private var blobPhase = 0.0

    // Color stop interpolation
    private var fromStops: List<ColorStop> = ListUtils.defaultStops()
    private var toStops: List<ColorStop> = ListUtils.defaultStops()
    /**
     * Blend weight for the colour stops: 0 yields fromStops and 1 yields toStops.
     */
    private var interpolation = 1f

    private var animator: ValueAnimator? = null
    private val animators = mutableListOf<ValueAnimator>()

    /**
     * A positive value overrides the default blob radius of 0.7 times the clip radius; 0 or less
     * falls back to that default.
     */
    var blobRadiusPx: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * For example, 100 dp at a density of 2.75 gives 275 px.
     */
    fun setBlobRadiusDp(dp: Float) {
        blobRadiusPx = dp * resources.displayMetrics.density
    }

    // ── Paints ──────────────────────────────────────────────────────────────
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val sweepPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * Runs on the main looper, and onDetachedFromWindow removes everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val invalidateTask = Runnable { invalidate() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fresh animators are built on every attach, and detach clears the list, so attaching more
        // than once never stacks duplicates.
        animators += ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 15_000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updRotate(it.animatedValue as Float) }
        }
        // In reverse mode the scale swings 1.0 to 1.15 over 3 s, then back over 3 s.
        animators += ValueAnimator.ofFloat(1.0f, 1.15f).apply {
            duration = 3_000L
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { updScale(it.animatedValue as Float) }
        }
        animators += ValueAnimator.ofFloat(0f, 6.2831855f).apply {
            duration = 8_000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { blobPhase = (it.animatedValue as Float).toDouble() }
        }
        // Pulse rises 0 to 1 over 4 s and falls back, driving the opacity of the glows.
        animators += ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 4_000L
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { updPulse(it.animatedValue as Float) }
        }
        animators.forEach { it.start() }
        // A single extra redraw 400 ms after attach.
        handler.postDelayed(invalidateTask, 400)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animators.forEach { it.cancel() }
        animators.clear()
        animator?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only this update calls invalidate; pulse, scale and phase changes show up on the redraw that
     * the rotation frames trigger.
     */
    private fun updRotate(value: Float) { rotationDegrees = value; invalidate() }
    private fun updPulse(v: Float) { pulseLevel = v }
    private fun updScale(v: Float) { scale = v }

    private var scale: Float = 1f

    private fun getInterpolatedStops(): List<ColorStop> {
        // Lists of different sizes are not blended; the target stops are used as they are.
        if (fromStops.size != toStops.size) return toStops
        // Each ARGB channel and each offset is blended linearly. For example, alpha going from 0
        // to 255 at interpolation 0.5 gives 127.
        return fromStops.zip(toStops).map { (from, to) ->
            ColorStop(
                color = Color.argb(
                    (Color.alpha(from.color) + (Color.alpha(to.color) - Color.alpha(from.color)) * interpolation).toInt().coerceIn(0, 255),
                    (Color.red(from.color) + (Color.red(to.color) - Color.red(from.color)) * interpolation).toInt().coerceIn(0, 255),
                    (Color.green(from.color) + (Color.green(to.color) - Color.green(from.color)) * interpolation).toInt().coerceIn(0, 255),
                    (Color.blue(from.color) + (Color.blue(to.color) - Color.blue(from.color)) * interpolation).toInt().coerceIn(0, 255)
                ),
                offset = from.offset + (to.offset - from.offset) * interpolation
            )
        }
    }

    private fun drawGlow(
        canvas: Canvas, x: Float, y: Float,
        w: Float, h: Float, rotation: Float,
        color: Int, alpha: Float
    ) {
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(rotation)
        // The circle is drawn with radius max(w, h), then squashed per axis. For w 230 and h 280,
        // x is scaled by about 0.82, which yields a 230 by 280 ellipse turned by the earlier
        // rotate.
        val scale = maxOf(w, h)
        canvas.scale(w / scale, h / scale)
        val c = ColorUtils.setAlphaComponent(color, (alpha * 255).toInt().coerceIn(0, 255))
        // Solid colour out to 30 % of the radius, then a fade to transparent at the edge; a new
        // shader is built on every call.
        glowPaint.shader = RadialGradient(
            0f, 0f, scale,
            intArrayOf(c, c, Color.TRANSPARENT),
            floatArrayOf(0f, 0.3f, 1f),
            Shader.TileMode.CLAMP
        )
        canvas.drawCircle(0f, 0f, scale, glowPaint)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // Half the shorter side, so the clip circle always fits inside the view.
        val r = minOf(width, height) / 2f

        clipPath.reset()
        clipPath.addCircle(cx, cy, r, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)

        // Blob size: use fixed px if set, else fallback to 0.7 * r
        val blobRadius = if (blobRadiusPx > 0f) blobRadiusPx else r * 0.7f
        // Design units are relative to a blob of radius 150. With r = 200 and no fixed radius,
        // blobRadius is 140 and s is about 0.93.
        val s = blobRadius / 150f

        // ── 1. Outlook Background Glows ────────────────────────────────
        canvas.save()
        canvas.translate(cx, cy)
        val userScale = this.scale
        // The glows are scaled by the animated scale times 1.5, so they spread past the blob, and
        // the circle clip trims them.
        canvas.scale(userScale * 1.5f, userScale * 1.5f)
        
        // Teal
        drawGlow(canvas, 150f * s, -150f * s, 230f * s, 280f * s,
            45f, tealColor, (0.2f + pulseLevel * 0.2f) * 0.7f)
        // Purple
        drawGlow(canvas, 120f * s, 150f * s, 230f * s, 280f * s,
            -30f, purpleColor, (0.5f - pulseLevel * 0.19999999f) * 0.7f)
        // Pink
        drawGlow(canvas, -150f * s, 0f, 260f * s, 315f * s,
            90f, pinkColor, (0.3f + pulseLevel * 0.19999999f) * 0.7f)
        // Light cover
        drawGlow(canvas, 140f * s, -160f * s, 30f * s, 30f * s,
            0f, Color.WHITE, 0.3f * 0.7f)
        // Blue
        drawGlow(canvas, -120f * s, 120f * s, 40f * s, 40f * s,
            0f, blueColor, 0.3f * 0.7f)
            
        canvas.restore()

        // ── 2. Main Blob (Stroke & Gradient) ───────────────────────────
        canvas.save()
        canvas.translate(cx, cy)
        canvas.scale(scale, scale)
        // The rotation is applied after the scale, so the outline spins around its own centre at
        // the animated size.
        canvas.rotate(rotationDegrees)
        val blob = blobPath(blobRadius, blobPhase)

        val stops = getInterpolatedStops()
        val gradient = SweepGradient(
            0f, 0f,
            stops.map { it.color }.toIntArray(),
            stops.map { it.offset }.toFloatArray()
        )

        // Four passes with base widths 6, 9, 11 and 15 times s, drawn in index order. Passes with
        // a nonzero spread first lay two faint, wider halos, so each one fades outward.
        repeat(4) { i ->
            val lw = strokeWidthFactors[i] * s
            val glow = glowSpreads[i] * s
            sweepPaint.shader = gradient
            // Pass 0 has a spread of 0, so it draws only its core stroke.
            if (glow > 0) {
                sweepPaint.strokeWidth = lw + glow * 2
                sweepPaint.alpha = 57
                canvas.drawPath(blob, sweepPaint)
                
                sweepPaint.strokeWidth = lw + glow
                sweepPaint.alpha = 114
                canvas.drawPath(blob, sweepPaint)
            }
            sweepPaint.strokeWidth = lw
            sweepPaint.alpha = 229
            canvas.drawPath(blob, sweepPaint)
        }
        canvas.restore()

        // ── 3. Image Clipped to Blob ───────────────────────────────────
        canvas.save()
        canvas.translate(cx, cy)
        // The inner layer is 5 % smaller than the stroked outline, so it sits inside the gradient
        // ring.
        canvas.scale(scale * 0.95f, scale * 0.95f)
        canvas.rotate(rotationDegrees)
        val imgBlob = blobPath(blobRadius, blobPhase)
        
        // Background fill (frostedGlass)
        fillPaint.shader = null
        fillPaint.color = Color.WHITE
        fillPaint.alpha = (0.5f * 255).toInt()
        canvas.drawPath(imgBlob, fillPaint)
        fillPaint.color = grayColor
        fillPaint.alpha = (0.3f * 255).toInt()
        canvas.drawPath(imgBlob, fillPaint)

        imageBitmap?.let { bitmap ->
            canvas.save()
            canvas.clipPath(imgBlob)
            // Undoes the spin inside the clip, so the clip follows the rotating outline while the
            // bitmap stays level.
            canvas.rotate(-rotationDegrees) // Keep image upright relative to container
            // The blob edge stays between 0.92 and 1.08 of blobRadius, while the square's corners
            // reach about 1.22. For blobRadius 140, the square is about 242 px per side and its
            // corners are clipped away.
            val iSize = blobRadius * 1.73f
            val imgRect = RectF(-iSize / 2f, -iSize / 2f, iSize / 2f, iSize / 2f)
            canvas.drawBitmap(bitmap, null, imgRect, bitmapPaint)
            canvas.restore()
        }

        // Blob base stroke (edge highlight)
        strokePaint.color = Color.WHITE
        strokePaint.alpha = (0.5f * 255).toInt()
        strokePaint.strokeWidth = 1.5f * s
        canvas.drawPath(imgBlob, strokePaint)

        canvas.restore()

        // Pairs with the save before the circle clip at the top of onDraw.
        canvas.restore() // restore from main clip
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    companion object {
        // Colors
        private val tealColor = "#63DBCD".toColorInt()
        private val purpleColor = "#BC82F3".toColorInt()
        private val pinkColor = "#F5B9EA".toColorInt()
        private val blueColor = "#8D9FFF".toColorInt()
        private val grayColor = "#E8E8E8".toColorInt()
        private val gradientColors = intArrayOf(
            "#BC82F3".toColorInt(), "#F5B9EA".toColorInt(), "#8D9FFF".toColorInt(),
            "#FF6778".toColorInt(), "#FFBA71".toColorInt(), "#C686FF".toColorInt(),
        )

        // Line widths (in points, to be multiplied by scale s)
        private val strokeWidthFactors = floatArrayOf(6f, 9f, 11f, 15f)
        private val glowSpreads = floatArrayOf(0f, 4f, 12f, 15f)

        // Closed wavy outline around the origin, sampled at 100 steps
        private fun blobPath(radius: Float, phase: Double): Path {
            val path = Path()
            val step = 2 * PI / 100
            val wobble = 0.08f * radius
            // Takes 101 samples, with the last at the same angle as the first, so the outline
            // meets itself before close.
            for (i in 0..100) {
                val angle = i * step
                val pointRadius = ((cos(4 * angle - 1.5 * phase) * 0.4 + sin(3 * angle + phase) * 0.6) * wobble).toFloat() + radius
                val x = (cos(angle) * pointRadius).toFloat()
                val y = (sin(angle) * pointRadius).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            return path
        }
    }
}
