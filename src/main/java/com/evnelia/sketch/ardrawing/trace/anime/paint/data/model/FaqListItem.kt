/*
 * Two FAQ row kinds: a section header, or a question whose mutable isExpanded flag defaults to
 * false.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

sealed class FaqListItem {
    data class SectionHeader(val titleRes: Int) : FaqListItem()
    data class Question(val questionRes: Int, val answerRes: Int, var isExpanded: Boolean = false) : FaqListItem()
}
