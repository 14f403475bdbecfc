package particles

/**
 * One falling flake of SnowfallView: where it is, how it moves and turns, and when it appeared.
 */
data class ConfigHelper(
    var x: Float,
    var y: Float,
    val fallSpeed: Float,
    var drift: Float,
    val scale: Float,
    var rotation: Float,
    val spin: Float,
    val spawnTime: Long
)
