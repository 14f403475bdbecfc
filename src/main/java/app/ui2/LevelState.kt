/*
 * An immutable snapshot of level progress: the current and next level configs, the counts, and the
 * level-up status.
 */
package app.ui2

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig

data class LevelState(
    val currentLevel: LevelConfig?,
    val nextLevel: LevelConfig?,
    val sketchCount: Int,
    val progressInCurrentLevel: Int,
    val requiredForNextLevel: Int,
    val justLeveledUp: Boolean,
    val completedLevelConfig: LevelConfig?,
)
