package app.ui2

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes on a click only when [interval] ms have gone by since the last one
 * it passed on, so a double tap opens a screen once.
 */
class DebouncedClickListener(
    private val interval: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onClick.invoke(v)
    }
}
