/*
 * Runs one click action chosen by mode, casting the four untyped constructor values to the types
 * that mode expects; a value of the wrong type throws ClassCastException on click. Modes 0 and 1
 * copy the current request config into a builder and replace the override for one track type with
 * a single-track override. They then enable that type, store the rebuilt config and close the
 * owning popup. Modes 2 and 3 forward the view and values to static helpers of z1_2 and
 * TTWebsiteActivity. Any other mode does nothing.
 */
package app.ads2

// The click modes 0 to 3 of ParamClickListener, moved unchanged; this file stays out of the
// build. They are library internals that nothing in the app creates (a media player's track
// menus, AppLovin and Pangle views); the app's favourite toggle (mode 4) stays in the class.

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import app.ui.picker.ModelViewHolder
import app.ui.picker.PickerAdapter
import baseconfig.RequestConfigBase
import baseconfig.RequestConfigBaseBuilder
import capability.ConfigCapabilityChecker
import collect.ListUtils
import com.applovin.impl.z1_2
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.ad.b_2
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.core.model.rie
import com.bytedance.sdk.openadsdk.core.ycc.ycc
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import config.RequestConfig
import config.RequestConfigBuilder
import config.TrackOverride
import controls.ToolbarMenuController
import controls.TrackItem
import media.ChapterBundle
import net.selvato.ParcelGroup
import net.selvato.ParcelOverride
import playback.PrefHandler
import store.ConfigStoreImpl

class ParamClickListenerLeftOut(
    val clickHandler: Any?,
    val industryId: Any?,
    val data: Any?,
    val viewModel: Any?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Replaces the override for the chosen track group and closes the menu.
                val trackAdapter = clickHandler as TrackAdapter
                val prefHandler = industryId as PrefHandler

                val industryConfig = prefHandler.getRequestConfig()
                val newRequestConfig = RequestConfigBuilder(industryConfig)

                val trackInfo = viewModel as TrackInfo
                val trackList = ListUtils.of(trackInfo.trackIndex)
                val group = data as ChapterBundle
                val trackOverride = TrackOverride(group, trackList)
                val overrideGroup = trackOverride.group
                // Clearing by track type before put leaves one override for that type, so picking
                // another track of the same type replaces the earlier choice instead of adding a
                // second.
                newRequestConfig.clearOverrides(overrideGroup.trackType)
                newRequestConfig.overrides.put(overrideGroup, trackOverride)

                newRequestConfig.enableTrackType(trackInfo.groupInfo.group.trackType)
                // The rebuilt config is stored before the adapter gets the label and before the
                // popup, cast as an OptionsMenuController, is dismissed.
                prefHandler.setRequestConfig(RequestConfig(newRequestConfig))
                trackAdapter.onTrackSelected(trackInfo.label)

                (trackAdapter.owner as OptionsMenuController).popup.dismiss()
            }
            1 -> {
                val trackAdapter = clickHandler as TrackAdapter
                val capabilityChecker = industryId as ConfigCapabilityChecker

                // Without capability 29 the click is ignored: the config is not changed and the
                // popup stays open.
                if (capabilityChecker.hasCapability(29)) {
                    // The same object is cast again, so it must be both a ConfigCapabilityChecker
                    // and a ConfigStoreImpl.
                    val prefHandler = capabilityChecker as ConfigStoreImpl
                    val industryConfig = prefHandler.getRequestConfig()
                    val newRequestConfig = RequestConfigBaseBuilder(industryConfig)

                    val trackItem = viewModel as TrackItem
                    val trackList = ListUtils.of(trackItem.trackIndex)
                    val group = data as ParcelGroup
                    val parcelOverride = ParcelOverride(group, trackList)
                    val overrideGroup = parcelOverride.group
                    newRequestConfig.clearOverrides(overrideGroup.trackType)
                    newRequestConfig.overrides.put(overrideGroup, parcelOverride)

                    newRequestConfig.enableTrackType(trackItem.groupInfo.group.trackType)
                    prefHandler.setRequestConfig(RequestConfigBase(newRequestConfig))

                    trackAdapter.onTrackSelected(trackItem.label)
                    (trackAdapter.owner as ToolbarMenuController).popup.dismiss()
                }
            }
            // The casts fix which constructor value fills each position of the helper's call; the
            // clicked view is passed last.
            2 -> {
                val config = data as k_2
                val activity = viewModel as Activity
                z1_2.V(clickHandler as z1_2, industryId as b_2, config, activity, v)
            }
            // data must be a String and viewModel a rie, or the cast throws before the helper
            // runs.
            3 -> {
                val asset = data as String
                val rtmp2 = viewModel as rie
                TTWebsiteActivity.a(clickHandler as TTWebsiteActivity, industryId as ycc, asset, rtmp2, v)
            }
        }
    }
}
