/*
 * Exposes a tag, a mutable payload and an extra object as a ViewBinding whose root view is the
 * payload.
 */
package media

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

open class TaggedHolder : ViewBinding {

    @JvmField
    val tag: Int

    @JvmField
    var payload: Any?

    @JvmField
    val extra: Any?

    constructor(tag: Int, payload: Any?, extra: Any?) {
        this.tag = tag
        this.payload = payload
        this.extra = extra
    }

    override fun getRoot(): View {
        // The payload must be a non-null LinearLayout, or this cast throws.
        return payload as LinearLayout
    }
}
