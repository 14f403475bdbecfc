/*
 * Shows the user's drawing statistics from AppPrefs: the number of completed sketches, the total
 * drawing time and the lesson count. Both the toolbar navigation icon and the system back press
 * lead to navigateBack.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.statistic

import base.BaseFragment
import androidx.viewbinding.ViewBinding as LayoutBinding
import app.ui2.AppPrefs
import databinding.StatisticBinding
import app.helpers.AppUtils
import app.home.MainViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StatisticFragment : BaseFragment<StatisticBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBinding {
        return StatisticBinding.inflate(inflater, container, false)
    }

    private val viewModel: MainViewModel by sharedViewModel()

    override fun setup() {
        AppUtils.logFragmentEventDefault(this, "profile_show")
        binding.toolbar.setOnNavigationIconClick {
            onBack()
        }
        AppUtils.onBackPressed(this) {
            onBack()
        }
        // The total is split by whole-number division. For example, 3,725,000 ms gives 3725 s,
        // then 62 min, then 1 h.
        val totalTimeInMillis = AppPrefs.drawingDuration
        val totalSecond = totalTimeInMillis / 1000
        val totalMinutes = totalSecond / 60
        val totalHours = totalMinutes / 60


        binding.tvCompleteCount.text = AppPrefs.sketchCompleteCount.toString()

        // Under an hour, minutes and seconds are shown, so 125,000 ms becomes "2m 5s". From one
        // hour up, hours and leftover minutes are shown, so 3,725,000 ms becomes "1h 2m".
        if (totalHours == 0L) {
            binding.tvCurrentTime.text = String.format(
                "%dm %ds",
                totalMinutes % 60,
                totalSecond % 60
            )
        } else {
            binding.tvCurrentTime.text =
                String.format(
                    "%dh %dm",
                    totalHours,
                    totalMinutes % 60
                )
        }
        // The streak field shows the "TOTAL_DRAWN_LESSON" counter, which falls back to 0 when the
        // key has not been stored.
        binding.tvCurrentStreak.text = AppPrefs.prefs.getInt("TOTAL_DRAWN_LESSON", 0).toString()

    }

    override fun onResume() {
        super.onResume()
        AppUtils.logScreenView(requireContext(), javaClass.simpleName)
    }

    /** Leaves the statistics for the screen below. */
    private fun onBack() = navigateBack()
}
