/*
 * A settings row that inflates its own layout, then fills the title text and icon from optional
 * XML attributes. Both properties push their values into the inflated children, and the init block
 * runs after inflation, so the children exist when it assigns them.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import app.startup.StyleableAttrs

class ItemSettings constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    /**
     * The null-safe lookup means assigning before inflation, or in a layout without the id,
     * quietly only updates the field.
     */
    var text: CharSequence? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_title_setting)?.text = value
        }

    /**
     * A null drawable is stored, but the image view keeps its previous icon.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            value?.let {
                findViewById<ImageView>(R.id.img_archive)?.setImageDrawable(value)
            }
        }

    init {
        inflate(context, R.layout.item_settings, this)
        // Attribute index 1 holds the title and index 0 the icon. A failure while reading is
        // printed and skipped, and recycle runs either way.
        val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.itemSettings)
        try {
            // setting title
            if (ta.hasValue(1)) {
                text = ta.getText(1)
            }
            // setting icon
            if (ta.hasValue(0)) {
                icon = ta.getDrawable(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta.recycle()
        }

    }
}
