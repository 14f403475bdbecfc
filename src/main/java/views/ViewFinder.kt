package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Looks up a bound view by id below a layout root, as the view binding classes and the adapters
 * that bind by hand do; null when the layout lacks it. All lookups share one rule.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById<View>(root, id)

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findView(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findViewInRoot(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findChild(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findById(id: Int, root: View): View? = findChildViewById(id, root)
}
