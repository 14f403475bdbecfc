/*
 * VAST extension node holding an optional type and content plus child elements.
 */
package app.ads6

import java.util.ArrayList

data class VastExtension(
    val type: String?,
    val content: String?,
    val children: ArrayList<Element>
) {
    override fun toString(): String = "Extension(type=$type, content=$content, children=$children)"
}
