/*
 * Draws a looping snowfall animation. Each frame spawns flakes based on elapsed time, sometimes
 * starts a gust of wind that pushes their sideways drift, then moves and rotates every flake,
 * removes expired or fallen ones and draws the rest from one shared bitmap. The frame loop lives
 * in onDraw, which schedules the next frame itself while running is true, paused is false and the
 * view is visible. start and stop flip those flags, and attach and visibility changes call them.
 * stop also empties the flake list, so snow always restarts from an empty sky.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import kotlin.random.Random
import particles.ConfigHelper

class SnowfallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Decoded once and drawn for every flake. It is recycled and nulled on detach, then decoded
     * again on the next attach.
     */
    private var flakeBitmap: Bitmap? = null

    private val flakes = mutableListOf<ConfigHelper>()

    private var running = false
    private var paused = false

    private val spawnRate = 10 // hạt mỗi giây
    private val flakeLifetimeMs = 20_000L
    private val minFallSpeed = 2f
    private val maxFallSpeed = 8f
    private val maxFlakes = 50

    /**
     * Time of the last spawned batch. start resets it, so time spent stopped does not turn into a
     * burst of flakes.
     */
    private var lastSpawnTime = 0L

    // Wind effect
    private var windDirection = 0   // -1 = trái, 1 = phải, 0 = không gió
    private var windStrength = 0f   // cường độ gió
    private var windTimer = 0L      // thời gian còn lại của hiệu ứng gió
    /**
     * Together with windTimer this gates gusts: a new one can begin only after the previous one
     * has run out and 2.5 s have passed since it began.
     */
    private var lastWindChangeTime = 0L

    init {
        if (flakeBitmap == null) {
            flakeBitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_snow_fill)
        }
    }

    fun start() {
        if (running && !paused) return
        paused = false
        running = true
        lastSpawnTime = System.currentTimeMillis()
        postInvalidateOnAnimation()
    }

    fun stop() {
        paused = true
        running = false
        flakes.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (flakeBitmap == null) {
            flakeBitmap = BitmapFactory.decodeResource(resources, R.drawable.particle_snow_fill)
        }
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
        removeCallbacks(null)
        flakes.clear()
        if (flakeBitmap != null) {
            flakeBitmap?.recycle()
        }
        flakeBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = flakeBitmap ?: return
        if (!running || paused || visibility != VISIBLE) return

        val now = System.currentTimeMillis()
        if (lastSpawnTime == 0L) lastSpawnTime = now

        // Spawn hạt
        if (flakes.size < maxFlakes) {
            // Elapsed time times 10 per second, truncated: 250 ms gives 2 flakes. Under 100 ms
            // gives 0 and lastSpawnTime stays put, so time keeps adding up, but the 50 ms left
            // over after a spawn is dropped.
            val spawnCount = ((now - lastSpawnTime) / 1000f * spawnRate).toInt()
                .coerceAtMost(maxFlakes - flakes.size)
            if (spawnCount > 0) {
                for (i in 0 until spawnCount) {
                    flakes += ConfigHelper(
                        x = Random.nextFloat() * width,
                        y = -bmp.height.toFloat(),
                        fallSpeed = (maxFallSpeed - minFallSpeed) * Random.nextFloat() + minFallSpeed,
                        drift = Random.nextFloat() * 0.5f - 0.25f,
                        scale = 0.03f + Random.nextFloat() * 0.099999994f,
                        rotation = Random.nextFloat() * 360f,
                        spin = (Random.nextFloat() - 0.5f) * 0.5f,
                        spawnTime = now
                    )
                }
                lastSpawnTime = now
            }
        }

        // Random gió
        if (windTimer <= 0 && now - lastWindChangeTime > 2500) {
            // About a 2% chance on each frame after the cooldown, so gusts start at random
            // moments.
            if (Random.nextFloat() < 0.02f) {
                windDirection = if (Random.nextBoolean()) 1 else -1   // đổi gió ngẫu nhiên trái/phải
                windStrength = 0.5f + Random.nextFloat() * 1.5f // cường độ 0.5 - 2.0
                windTimer = (1500L..4500L).random() // gió thổi 1.5s - 4.5s
                lastWindChangeTime = now
            }
        } else if (windTimer > 0) {
            windTimer -= 16 // frame ~60fps
        }

        val iter = flakes.iterator()
        while (iter.hasNext()) {
            val f = iter.next()
            val life = now - f.spawnTime
            if (life > flakeLifetimeMs || f.y > height + 200) {
                iter.remove()
                continue
            }

            // Tính drift khi có gió
            if (windTimer > 0) {
                // Added on every frame of a gust: strength 1.0 raises drift by 0.02 px per frame,
                // about 1.9 px after a 1.5 s gust. Afterwards drift decays by 2% per frame.
                f.drift += windDirection * windStrength * 0.02f // tăng dần theo cường độ gió
            } else {
                f.drift *= 0.98f
            }

            // Update vị trí hạt
            f.x += f.drift
            f.y += f.fallSpeed
            f.rotation += f.spin

            // Flakes more than 100 px outside the sides are not drawn but still move, until their
            // lifetime or the bottom limit removes them.
            if (!(f.x < -100f || f.x > width + 100)) {
                // Vẽ hạt
                canvas.save()
                // Translate, rotate, then scale, with the bitmap centred on the origin, so each
                // flake spins about its own centre at 3–13% of the bitmap's size.
                canvas.translate(f.x, f.y)
                canvas.rotate(f.rotation)
                canvas.scale(f.scale, f.scale)
                canvas.drawBitmap(bmp, -bmp.width / 2f, -bmp.height / 2f, null)
                canvas.restore()
            }
        }

        // Redraw loop
        if (running && !paused && visibility == VISIBLE) {
            postInvalidateOnAnimation()
        }

    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) start() else stop()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) start() else stop()
    }

}
