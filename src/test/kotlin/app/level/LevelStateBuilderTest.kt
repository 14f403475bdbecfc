/*
 * Checks buildLevelState against cumulative thresholds of 0, 3 and 7 completed sketches for levels
 * 1 to 3, and against an empty level list.
 */
package app.level

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.LevelConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Level progress from the completed sketch count against cumulative level thresholds. */
class LevelStateBuilderTest {
    private val levels = listOf(LevelConfig(level = 1, requiredLessons = 0), LevelConfig(level = 2, requiredLessons = 3), LevelConfig(level = 3, requiredLessons = 7))

    @Test
    fun levelsFollowThresholds() {
        // A count of 5 falls between 3 and 7: level 2 is current and level 3 is next, progress is
        // 5 - 3 = 2, and the step to the next level is 7 - 3 = 4.
        val between = buildLevelState(5, levels)
        assertEquals(2, between.currentLevel!!.level)
        assertEquals(3, between.nextLevel!!.level)
        assertEquals(2, between.progressInCurrentLevel)
        assertEquals(4, between.requiredForNextLevel)
        assertFalse(between.justLeveledUp)

        // Exactly 7 reaches the last threshold: the level-up flag is set, level 3 is the completed
        // level, and no next level remains.
        val reached = buildLevelState(7, levels)
        assertTrue(reached.justLeveledUp)
        assertEquals(3, reached.completedLevelConfig!!.level)
        assertNull(reached.nextLevel)

        // With no levels there is no current or next level, and the whole count of 2 is reported
        // as progress.
        val none = buildLevelState(2, emptyList())
        assertNull(none.currentLevel)
        assertNull(none.nextLevel)
        assertEquals(2, none.progressInCurrentLevel)
    }
}
