package app.sound

import android.media.SoundPool

/**
 * The level-up screen's sound: the pool it plays from, the id of the loaded level-up sound (0
 * while none is loaded) and whether sound is on.
 */
object ProgressTarget {
    @JvmField
    var soundPool: SoundPool? = null

    @JvmField
    var soundId: Int = 0

    @JvmField
    var isSoundEnabled: Boolean = true
}
