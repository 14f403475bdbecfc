/*
 * Turns a Uri into an Intent with ACTION_VIEW for opening it; three shared companion instances are
 * built with arg 0, 1 and 2.
 */
package app.browser

import android.content.Intent
import android.net.Uri

class ViewIntentFactory (private val arg: Int) : (Uri) -> Intent {
    override fun invoke(uri: Uri): Intent {
        // Each call builds a new Intent, so callers may add extras or flags without affecting each
        // other.
        return when (arg) {
            0 -> Intent(Intent.ACTION_VIEW, uri)

            1 -> Intent(Intent.ACTION_VIEW, uri)

            else -> Intent(Intent.ACTION_VIEW, uri)
        }
    }

    companion object {
        val VIEW_INTENT_0: (Uri) -> Intent = ViewIntentFactory(
            0
        )
        val VIEW_INTENT_1: (Uri) -> Intent = ViewIntentFactory(
            1
        )
        val VIEW_INTENT_2: (Uri) -> Intent = ViewIntentFactory(
            2
        )
    }
}
