package placement.flow

/**
 * Where a placement's repeat flow stands; the repeat loop runs only while it is ACTIVE.
 */
enum class PlacementState {
    IDLE,
    ACTIVE,
}
