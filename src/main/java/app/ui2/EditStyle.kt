package app.ui2

/**
 * The sketch styles the photo editor offers, from pencil sketch (LEVEL_1) through line art,
 * distortion, vibrant sketch and aerobe to fading (LEVEL_6).
 */
enum class EditStyle {
    LEVEL_1,
    LEVEL_2,
    LEVEL_3,
    LEVEL_4,
    LEVEL_5,
    LEVEL_6
}
