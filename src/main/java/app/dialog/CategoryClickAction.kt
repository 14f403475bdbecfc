package app.dialog

import android.os.CountDownTimer

/**
 * The report form's quick-feedback timer (remote config "quick_feedback_time_config"): after x
 * seconds ([millisInFuture]) it waits [delaySeconds] (y) more and then marks the form completed.
 */
class CategoryClickAction(
    millisInFuture: Long,
    private val fragment: ReportFormFragment,
    private val delaySeconds: Float,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        if (!fragment.isAdded) return
        fragment.delayTimer = object : CountDownTimer((delaySeconds * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                if (fragment.isAdded) fragment.showCompleted()
            }
        }.start()
    }
}
