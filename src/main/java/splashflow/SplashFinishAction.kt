package splashflow

/**
 * What the splash does once its ad is over or skipped: go on to the next screen.
 */
fun interface SplashFinishAction {
    fun run()
}
