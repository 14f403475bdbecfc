/*
 * Inflates the debugger layout and checks that the title, the mode group and the live and test
 * buttons all exist. It then stores the root and radio group in a TaggedHolder, shows the root and
 * attaches a checked-change listener. If any view is absent, it throws with that view's resource
 * name.
 */
package com.veltelix.ads.ads

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import views.ViewFinder
import media.TaggedHolder

class VeltelixConfigDebuggerActivity : AppCompatActivity() {

    companion object {
        const val initialMode = 0
    }

    @JvmField
    var binding: TaggedHolder? = null

    @JvmField
    val viewBindingLazy = lazy { layoutInflater }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent so the root can be handed straight to
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_veltelix_config_debugger, null, false)
        // Tracks the view that was being looked up, for the error message below
        var missingId = R.id.tvTitle
        // Each nested check sets missingId before its own lookup. On failure, the value left in
        // missingId names the first view that returned null.
        if ((ViewFinder.findById(R.id.tvTitle, view) as TextView?) != null) {
            missingId = R.id.rgMode
            val rgMode = ViewFinder.findById(R.id.rgMode, view) as RadioGroup?
            if (rgMode != null) {
                missingId = R.id.rbLive
                if ((ViewFinder.findById(R.id.rbLive, view) as RadioButton?) != null) {
                    missingId = R.id.rbTest
                    if ((ViewFinder.findById(R.id.rbTest, view) as RadioButton?) != null) {
                        // This assumes the layout root is a LinearLayout, and any other root type
                        // throws ClassCastException here.
                        val root = view as LinearLayout
                        // rgMode is stored as the holder's extra, which is cast back to RadioGroup
                        // just below.
                        binding = TaggedHolder(1, root, rgMode)
                        setContentView(root)

                        (binding!!.extra as RadioGroup).setOnCheckedChangeListener { _, checkedId ->
                            when (checkedId) {
                                R.id.rbTest -> {

                                }
                                R.id.rbLive -> {

                                }
                            }
                        }
                        // Returning here skips the throw below, so the throw is reached only when
                        // one of the lookups returned null.
                        return
                    }
                }
            }
        }
        // getResourceName gives the id in package:type/entry form, which makes the message
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
