/*
 * Resolves a string resource through the fragment and shows it as a short toast, skipped when no
 * context.
 */
package requests

import android.widget.Toast

class ErrorToastCollector(private val owner: RequestsFragment) {
    fun show(messageRes: Int) {
        val message = owner.getString(messageRes)
        owner.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
