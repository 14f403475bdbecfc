package app.pool

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/**
 * Visibility and size helpers the screens and adapters call on their bound views.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View) = show(view)

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun hide(view: View) = gone(view)

    @JvmStatic
    fun hideView(view: View) = gone(view)

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** Sizes [view] to the status bar's height, so content below it starts under the bar. */
    @JvmStatic
    fun adjustView(view: View) {
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) view.layoutParams = view.layoutParams.apply { height = view.resources.getDimensionPixelSize(id) }
    }

    /** Takes [view] out of its parent, so it can be shown elsewhere or dropped. */
    @JvmStatic
    fun releaseView(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}

/** Extension form of [ViewUtils.show], as the adapters and category screens import it. */
fun View.show() = ViewUtils.show(this)

/** Extension form of [ViewUtils.hide]: the view is gone. */
fun View.hide() = ViewUtils.hide(this)
