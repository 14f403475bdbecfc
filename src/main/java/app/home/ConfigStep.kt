package app.home

/** The steps of a sketch request, in the order RequestOrderViewModel shows the enabled ones. */
enum class ConfigStep {
    LIST_STYLE,
    DIFFICULT,
    TEMPLETE,
}
