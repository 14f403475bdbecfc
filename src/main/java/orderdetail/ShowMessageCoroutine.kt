/*
 * Shows a string resource as a short toast, only while the fragment has a context.
 */
package orderdetail

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Fragment.showMessage(@StringRes messageId: Int) {
    val message = getString(messageId)
    context?.apply {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
