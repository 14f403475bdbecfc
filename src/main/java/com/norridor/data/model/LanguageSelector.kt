/*
 * Pairs a Language with a mutable checked flag, so a selection can change in place.
 */
package com.norridor.data.model

import androidx.annotation.Keep

@Keep
data class LanguageSelector(
    val language: Language,
    var isCheck: Boolean = false
)
