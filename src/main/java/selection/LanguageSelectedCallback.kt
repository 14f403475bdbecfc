package selection

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LanguageItem

/** What the language picker calls with the row the user taps. */
typealias LanguageSelectedCallback = (LanguageItem) -> Unit
