package editphoto

/** The edit photo screen's two tabs: sketch styles and crop ratios. */
enum class EditTab {
    SKETCH,
    CROP,
}
