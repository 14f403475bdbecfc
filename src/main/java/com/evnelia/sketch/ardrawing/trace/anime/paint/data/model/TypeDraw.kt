/*
 * Two drawing modes, each paired with a lowercase name string.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

enum class TypeDraw(val typeName: String) {
    SKETCH("sketch"), TRACE("trace")
}
