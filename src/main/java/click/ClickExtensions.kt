package click

import android.view.View

/** Sets [onClick] on this view, which shrinks a little and springs back on each tap. */
fun View.bounceClick(onClick: () -> Unit) {
    setOnClickListener { view ->
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
        }.start()
        onClick()
    }
}
