package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

/**
 * The draw types the favourites screen can be shown for, named in its toolbar; FREE is listed
 * first, then the drawing modes of [TypeDraw].
 */
enum class FavoriteDrawType {
    FREE, SKETCH, TRACE
}
