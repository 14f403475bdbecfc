/*
 * Ranks media candidates by a mode set in the constructor. Mode 0 ranks aspect ratios by how their
 * rectangle, fitted to an ad ratio, covers a target rectangle. Mode 1 ranks ad media entries by
 * scores against a requested width and height. The constructor stores mode-specific values in
 * targetRect and others, which compare casts back; fitRect and overlapArea serve only mode 0.
 */
package ads.helpers

import android.graphics.RectF
import android.util.Rational

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.D_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.E_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.H_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i_2

import kotlin.jvm.internal.L_2

/**
 * In [mode] 0, compares aspect ratios by how well their fitted rectangle covers [targetRect].
 * In [mode] 1, compares ad media entries against the requested width and height.
 */
class CropRatioComparator : Comparator<Any?> {
    @JvmField
    val mode: Int

    /**
     * In mode 0 this is the ad Rational that fitRect fits against, 4:3 when none is given; in mode
     * 1 it is the requested height.
     */
    @JvmField
    val others: Number?

    @JvmField
    val targetRect: Any?

    constructor(target: Rational, others: Rational?) {
        mode = 0
        this.others = others ?: Rational(4, 3)
        // others must be assigned first, since fitRect reads it; the target rectangle is computed
        // once here and reused by every comparison.
        targetRect = fitRect(target)
    }

    constructor(width: Int?, height: Int?) {
        mode = 1
        targetRect = width
        others = height
    }

    override fun compare(o: Any?, o1: Any?): Int {
        when (mode) {
            0 -> {
                val r1 = o as Rational
                val r2 = o1 as Rational
                if (r1 == r2) return 0
                val f1 = fitRect(r1)
                val f2 = fitRect(r2)
                val target = targetRect as RectF
                val cover1 = f1.width() >= target.width() && f1.height() >= target.height()
                val cover2 = f2.width() >= target.width() && f2.height() >= target.height()
                // When both cover the target, the smaller fitted area sorts first, because signum
                // is 1 when f1's area is larger.
                if (cover1 && cover2) {
                    // check portion of crop
                    return Math.signum(f1.width() * f1.height() - f2.width() * f2.height()).toInt()
                }
                // If only one covers, it sorts first; if neither does, the larger overlap with the
                // target sorts first, because the signum is negated.
                if (cover1) return -1
                if (cover2) return 1
                // check portion of resize
                return -Math.signum(overlapArea(f1, target) - overlapArea(f2, target)).toInt()
            }
            else -> {
                val first = o as i_2
                val second = o1 as i_2
                // Both scores start at zero, and scorer receives three pairs of per-entry results,
                // the last being whether f holds an H_2.
                val firstScore = L_2(0)
                val secondScore = L_2(0)
                val scorer = D_2(firstScore, secondScore, 0)
                val width = targetRect as Int?
                val height = others as Int?
                scorer.invoke(E_2.e(E_2.d(first.a, first.b, width, height), E_2.d(second.a, second.b, width, height)))
                scorer.invoke(E_2.e(E_2.j(first.a, first.b, width, height), E_2.j(second.a, second.b, width, height)))
                val firstHasMatching = first.f.firstOrNull { it is H_2 } != null
                val secondHasMatching = second.f.firstOrNull { it is H_2 } != null
                scorer.invoke(Pair(firstHasMatching, secondHasMatching))
                // The arguments are reversed, so the entry with the higher score a sorts first.
                return secondScore.a.toInt().compareTo(firstScore.a.toInt())
            }
        }
    }

    /**
     * Returns an origin-anchored rectangle sized by the ad ratio. With 4:3, a 16:9 image gives 4
     * by 2.25 (9*4/16), and a 1:1 image gives 3 by 3.
     */
    fun fitRect(img: Rational): RectF {
        val ad = others as Rational
        if (img.toFloat() == ad.toFloat()) return RectF(0f, 0f, ad.numerator.toFloat(), ad.denominator.toFloat())
        if (img.toFloat() > ad.toFloat()) {
            // fix width, ad is taller, need height-padding
            return RectF(0f, 0f, ad.numerator.toFloat(), img.denominator.toFloat() * ad.numerator / img.numerator)
        } else {
            // fix height, img is taller, need crop width
            return RectF(0f, 0f, img.numerator.toFloat() * ad.denominator / img.denominator, ad.denominator.toFloat())
        }
    }

    companion object {
        @JvmStatic
        fun overlapArea(f1: RectF, f2: RectF): Float {
            // Multiplies the smaller width by the smaller height; because fitRect anchors every
            // rectangle at the origin, this is their intersection area.
            return (if (f1.width() < f2.width()) f1.width() else f2.width()) *
                (if (f1.height() < f2.height()) f1.height() else f2.height())
        }
    }

}
