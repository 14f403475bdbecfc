/*
 * Draws a custom app bar from an inflated layout that holds a title, a navigation icon and an
 * options button. The first init block inflates the layout, then copies the optional XML
 * attributes onto those child views. The second init block removes the outline. Later calls change
 * the same children by looking them up by id each time, so the layout has to be inflated before
 * any setter runs. Taps go to caller-supplied actions through the debounced click helper, either
 * as a Runnable or as a property holding a lambda.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import app.helpers.setDebouncedClickListener
import app.startup.StyleableAttrs

class AppToolBar constructor(
    context: Context,
    attributeSets: AttributeSet?
) : MaterialToolbar(context, attributeSets, 0) {
    init {
        inflate(context, R.layout.app_toolbar_layout, this)
        // Attributes are read only when the view is inflated from XML; with a null set, the
        // children keep whatever the layout file defines.
        attributeSets?.let {
            // Indices 0 to 4 are positions in StyleableAttrs.appToolBar. Reordering that array
            // changes which value each index reads.
            val a = context.obtainStyledAttributes(it, StyleableAttrs.appToolBar)
            // An exception on one attribute skips the ones after it, but finally still recycles
            // the TypedArray, which must happen exactly once after reading.
            try {
                // title text
                if (a.hasValue(3)) {
                    titleToolbar = a.getText(3)
                }
                // navigation icon
                if (a.hasValue(0)) {
                    navIcon = a.getDrawable(0)
                }
                // options button icon
                if (a.hasValue(1)) {
                    optionsIcon = a.getDrawable(1)
                }
                // options button description (the word its icon shows)
                if (a.hasValue(4)) {
                    // The description goes straight onto the child view because no property wraps
                    // it.
                    findViewById<ImageView>(R.id.options_button).contentDescription = a.getText(4)
                }
                // title text color
                if (a.hasValue(2)) {
                    val color = a.getColor(
                        2,
                        resources.getColor(R.color.blue, context.theme)
                    )
                    findViewById<MaterialTextView>(R.id.title_toolbar).setTextColor(color)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                a.recycle()
            }

        }
    }

    init {
        // With a null outline provider the view has no outline, so elevation casts no shadow
        // around the toolbar.
        outlineProvider = null
    }

    /**
     * Each of these three setters finds its child afresh and attaches its own listener, so they
     * can be called in any order after construction.
     */
    fun setOnTitleClick(runnable: Runnable) {
        findViewById<View>(R.id.title_toolbar).setDebouncedClickListener { runnable.run() }
    }

    fun setOnNavigationIconClick(runnable: Runnable) {
        findViewById<View>(R.id.nav_icon).setDebouncedClickListener { runnable.run() }
    }

    fun setOnOptionsButtonClick(runnable: Runnable) {
        findViewById<View>(R.id.options_button).setDebouncedClickListener { runnable.run() }
    }

    /**
     * Has no backing field, so the text lives only in the title view; that is why the init block
     * above can assign it before this declaration.
     */
    private var titleToolbar: CharSequence
        set(value) {
            findViewById<MaterialTextView>(R.id.title_toolbar).text = value
        }
        get() {
            return findViewById<MaterialTextView>(R.id.title_toolbar).text
        }

    fun setTitleToolbar(title: String) {
        titleToolbar = title
    }

    /**
     * A null value does nothing. The resource goes onto the root_toolbar child inside the inflated
     * layout, not onto this toolbar, and any failure, such as a missing child or an unknown
     * resource id, is printed and swallowed.
     */
    private fun setBackgroundToolBar(value: Int?) {
        value?.let {
            try{
                Log.d("TestUI", ": $value")
                findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.root_toolbar).setBackgroundResource(value)
            }catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private var navIcon: Drawable?
        set(value) {
            findViewById<ImageView>(R.id.nav_icon).setImageDrawable(value)
        }
        get() {
            TODO()
        }

    fun setCustomNavIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.nav_icon).setImageDrawable(drawable)
    }

    fun setCustomOptionIcon(drawable: Drawable?) {
        findViewById<ImageView>(R.id.options_button).setImageDrawable(drawable)
    }

    /**
     * Public entry point that differs from the private helper only in the case of one letter.
     */
    fun setBackgroundToolbar(backgroundRes: Int) {
        setBackgroundToolBar(backgroundRes)
    }


    private var optionsIcon: Drawable?
        set(value) {
            findViewById<ImageView>(R.id.options_button).setImageDrawable(value)
        }
        get() {
            TODO()
        }

    companion object {
        const val defaultFlags: Int = 0
    }

    /** The navigation icon's tap action, in property form. */
    var onNavigationIconClick: (() -> Unit)? = null
        set(value) {
            // The field keeps the latest lambda, and the listener captures that value, so setting
            // null leaves a listener that does nothing.
            field = value
            setOnNavigationIconClick { value?.invoke() }
        }

    /** The options button's tap action, in property form. */
    var onOptionsButtonClick: (() -> Unit)? = null
        set(value) {
            field = value
            setOnOptionsButtonClick { value?.invoke() }
        }
}
