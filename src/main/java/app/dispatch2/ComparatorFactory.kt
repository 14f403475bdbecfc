package app.dispatch2

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig

/**
 * The list orders the app sorts with, chosen by [kind]: 3 puts levels in the order of the lessons
 * they need, 10 puts search hits (item to score pairs) best score first. Other kinds keep the
 * list's order.
 */
class ComparatorFactory(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        3 -> (a as LevelConfig).requiredLessons.compareTo((b as LevelConfig).requiredLessons)
        10 -> ((b as Pair<*, *>).second as Int).compareTo((a as Pair<*, *>).second as Int)
        else -> 0
    }
}
