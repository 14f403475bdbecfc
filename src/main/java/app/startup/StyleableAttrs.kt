package app.startup

import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/** The attribute sets the app's custom views read from their layouts. */
object StyleableAttrs {
    val appToolBar: IntArray = R.styleable.AppToolBar
    val itemSettings: IntArray = R.styleable.ItemSettings
}
