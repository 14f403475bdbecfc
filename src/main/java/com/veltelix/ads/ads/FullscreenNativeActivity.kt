/*
 * Hosts a FullscreenNativeFragment in R.id.content and copies three string extras from the
 * launching intent into its arguments under the same keys. It also forwards every touch event to
 * that fragment before normal dispatch.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.ads4.FullscreenNativeFragment

class FullscreenNativeActivity : AppCompatActivity() {
    companion object {
        const val defaultFlag = 0
    }

    /**
     * The fragment sees each touch before any child view can consume it, and the super call still
     * runs so views receive the event as usual.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment is FullscreenNativeFragment) {
            fragment.onTouchEvent(event)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_native)
        // A missing extras bundle or a missing key becomes an empty string, so the fragment always
        // gets all three keys.
        val adItem = intent.extras?.getString("BUNDLE_AD_ITEM_KEY") ?: ""
        val key = intent.extras?.getString("BUNDLE_PLACEMENT_KEY") ?: ""
        val mode = intent.extras?.getString("BUNDLE_MODE_KEY") ?: ""
        // allowStateLoss lets the commit proceed even after state has been saved. replace runs on
        // every onCreate, including after recreation, so a new fragment takes the place of any
        // restored one.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(R.id.content, FullscreenNativeFragment().apply {
                arguments = bundleOf(
                    Pair("BUNDLE_AD_ITEM_KEY", adItem),
                    Pair("BUNDLE_PLACEMENT_KEY", key),
                    Pair("BUNDLE_MODE_KEY", mode),
                )
            })
        }
    }
}
