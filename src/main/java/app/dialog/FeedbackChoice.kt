package app.dialog

/** The two answers the sketch feedback dialog offers. */
enum class FeedbackChoice {
    YES_DONE,
    NOT_YET
}
