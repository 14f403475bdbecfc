/*
 * Handles two clicks on the sketch-done screen: leaving it, and toggling video playback. With
 * caseIndex 0, it reports completion once, logs the back event, counts the visit in preferences,
 * and then shows either an in-app purchase screen or an interstitial ad. Any other index plays or
 * pauses the video in the fragment's binding.
 */
package app.sketch.ui

import android.view.View
import app.helpers.AppUtils
import app.ui.binding.VideoDoneBinding
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment

class SketchDoneClickListener(
    private val fragment: SketchDoneFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                fragment.run {
                    if (viewModel.shouldTrackComplete) {
                        viewModel.shouldTrackComplete = false
                        AppUtils.trackSketchComplete(this)
                    }
                    if (isVideo()) {
                        AppUtils.logFragmentEventDefault(this, "sketch_done_click_back_video")
                    } else {
                        AppUtils.logFragmentEventDefault(this, "sketch_done_click_back")
                    }
                    // The count is read and written back one higher, so a stored 2 becomes 3.
                    // apply saves it to disk asynchronously.
                    val backHomeCount = AppPrefs.getPrefs(MainApplication.instance!!)
                        .getInt("KEY_BACK_HOME_COUNT", 0)
                    val editor = AppPrefs.getPrefs(MainApplication.instance!!).edit()
                    editor.putInt("KEY_BACK_HOME_COUNT", backHomeCount + 1)
                    editor.apply()
                    val popup = viewModel.getIapPopup(IapPosition.BACK_HOME)
                    // The purchase screen opens only when IAP is enabled, the popup's first value
                    // is true and the user isn't premium. getIapNavId maps the popup's second
                    // value to its destination.
                    if (AppConfigs.isIapEnabled() && popup.first && !AppPrefs.isPremium) {
                        AppUtils.postFragmentResult(this@run, getIapNavId(popup.second), null)
                    } else {
                        AppUtils.showInterstitialAd(this, "full_sketch", DoneClickTask(this, 0))
                    }
                }
            }
            else -> {
                // The binding must be a VideoDoneBinding or the cast throws. The play button is
                // shown only while the video is paused.
                val layoutVideo = fragment.binding!! as VideoDoneBinding
                layoutVideo.run {
                    if (videoView.isPlaying) {
                        videoView.pause()
                        buttonPlayVideo.visibility = View.VISIBLE
                    } else {
                        videoView.start()
                        buttonPlayVideo.visibility = View.GONE
                    }
                }
            }
        }
    }
}
