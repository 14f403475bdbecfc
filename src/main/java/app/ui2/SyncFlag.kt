package app.ui2

/**
 * The search method of the "search_method_draw_sketch" config: its values VA, VB and VC.
 */
enum class SyncFlag {
    vA,
    vB,
    vC
}
