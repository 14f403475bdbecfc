/*
 * The two values IapBenefit.benefitStatus can return, with ALL as its fallback.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

enum class IapBenefitType {
    ALL,
    PREMIUM,
}
