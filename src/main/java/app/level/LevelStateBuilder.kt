package app.level

import app.ui2.LevelState
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig

/**
 * The level progress after [sketchCount] completed sketches. Each level's requiredLessons is the
 * total count that unlocks it, so the current level is the last one reached and the next level the
 * first one not reached; reaching a level's count exactly is a level-up.
 */
fun buildLevelState(sketchCount: Int, levels: List<LevelConfig>): LevelState {
    val reached = levels.lastOrNull { it.requiredLessons <= sketchCount }
    val next = levels.firstOrNull { it.requiredLessons > sketchCount }
    val base = reached?.requiredLessons ?: 0
    return LevelState(
        currentLevel = reached,
        nextLevel = next,
        sketchCount = sketchCount,
        progressInCurrentLevel = sketchCount - base,
        requiredForNextLevel = (next?.requiredLessons ?: base) - base,
        justLeveledUp = reached != null && reached.requiredLessons == sketchCount,
        completedLevelConfig = reached,
    )
}
