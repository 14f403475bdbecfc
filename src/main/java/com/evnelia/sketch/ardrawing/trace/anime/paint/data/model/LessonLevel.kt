/*
 * Three difficulty tiers whose ordinal order runs from BEGINNER to EXPERT.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
enum class LessonLevel { BEGINNER, INTERMEDIATE, EXPERT }
