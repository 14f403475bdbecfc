package app.sketch

import app.ui2.AppPrefs
import app.ui.binding.FinishSketchBinding
import app.base.BaseBindingFragment
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import extensions.logFragmentEventDefault

/**
 * Shown after a sketch is finished: logs analytics events and
 * wires up its three clickable views.
 */
class FinishSketchDialog : BaseBindingFragment<FinishSketchBinding>() {

    var onPrimaryAction: (() -> Any?)? = null
    var onSecondaryAction: (() -> Any?)? = null

    /** When true, the lesson variant of the show event is logged
     * in [onBindView].
     */
    var isLessonSketch = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FinishSketchBinding {
        return FinishSketchBinding.inflate(inflater, container, false)
    }

    override fun onBindView() {
        if (isLessonSketch) {
            logFragmentEventDefault("finish_sketch_lesson_show")
        } else {
            logFragmentEventDefault("finish_sketch_show")
        }

        // Count how many times the user has finished
        // their sketches today
        val queueStr: String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        // Both counters are keyed by the date string in yyyyMMdd form, so they reset each calendar
        // day in the device's time zone.
        val queueCount: Long = AppPrefs.getSessionCount(queueStr)
        // The count is bumped only while today's session count is exactly one. toInt() truncates a
        // Long outside the Int range.
        if (queueCount.toInt() == 1) {
            val level: Long = AppPrefs.getFinishedSketchCount(queueStr) + 1
            val dr: SharedPreferences.Editor = AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
            // The key must match the one getFinishedSketchCount reads for the same date string.
            dr.putLong("NUMBER_OF_FINISHED_SKETCHES_" + queueStr, level)
            // apply() updates the in-memory preferences at once and writes to disk later.
            dr.apply()

            // Only counts 1 to 5 are logged, for example finish_sketch_show_3. The sixth finish of
            // the day and later ones log nothing.
            if (AppPrefs.getFinishedSketchCount(queueStr) < 6) {
                logFragmentEventDefault(
                    "finish_sketch_show_" + AppPrefs.getFinishedSketchCount(queueStr)
                )
            }
        }

        // The integer tells the shared listener class which of the three views was clicked.
        binding!!.imageView.setOnClickListener(FinishSketchClickListener(this, 0))
        binding!!.button.setOnClickListener(FinishSketchClickListener(this, 1))
        binding!!.textView.setOnClickListener(FinishSketchClickListener(this, 2))
    }
}
