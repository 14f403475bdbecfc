package app.uri

import android.content.res.Resources
import android.net.Uri
import Cg.C_2
import t5.l
import imageloading.e_2
import java.io.File
import java.nio.ByteBuffer

/**
 * Converts an input according to [mode]:
 * 0: [ByteArray] to [ByteBuffer].
 * 1: `file` or scheme-less [Uri] with an absolute path to [File]; asset URIs give null.
 * 2: [C_2] to its `i` field.
 * 3: resource id to an `android.resource://<package>/<id>` URI, or null if the id is unknown.
 * 4: `android.resource://<package>/<type>/<entry>` URI to `android.resource://<package>/<id>`.
 * Anything else: [String] parsed with [Uri.parse].
 */
class UriConverter(val mode: Int) {

    /**
     * Each mode casts input to the type it expects, so a wrong input type throws
     * ClassCastException rather than returning null.
     */
    fun convert(input: Any, holder: l): Any? {
        return when (mode) {
            1 -> {
                val inputUri = input as Uri
                // Asset URIs are excluded; only absolute paths with at least one segment map to a File.
                val isFileBacked = !e_2.c(inputUri) &&
                        (inputUri.scheme == null || inputUri.scheme == "file") &&
                        (inputUri.path ?: "").startsWith('/') &&
                        inputUri.pathSegments.firstOrNull() != null

                if (!isFileBacked) return null

                // Strip the scheme so Uri.toString() gives the plain path.
                val plainFileUri = if (inputUri.scheme != null)
                    inputUri.buildUpon().scheme(null).build()
                else
                    inputUri
                File(plainFileUri.toString())
            }
            3 -> {
                val resId = (input as Number).toInt()
                val context = holder.a
                try {
                    // An unknown id either throws NotFoundException or yields a null name, and
                    // both cases return null instead of a URI.
                    if (context.resources.getResourceEntryName(resId) == null) return null
                } catch (ignored: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$resId")
            }
            4 -> {
                val inputUri = input as Uri
                // Other schemes and a blank authority return null, but a matching URI that fails
                // to resolve throws below.
                if (inputUri.scheme != "android.resource") return null
                if (inputUri.authority.isNullOrBlank()) return null
                // The path must be exactly type then entry, e.g. "/drawable/icon" gives segments
                // ["drawable", "icon"].
                if (inputUri.pathSegments.size != 2) return null
                val pkg: String = inputUri.authority ?: ""
                // This throws NameNotFoundException when the package is not installed, and that
                // exception is not caught here.
                val resources = holder.a.packageManager.getResourcesForApplication(pkg)
                val resId = resources.getIdentifier(
                    inputUri.pathSegments[1],
                    inputUri.pathSegments[0],
                    pkg,
                )
                // getIdentifier returns 0 when nothing matches, so an unresolvable URI throws
                // IllegalStateException instead of giving null.
                check(resId != 0) { "Invalid android.resource URI: $inputUri" }
                Uri.parse("android.resource://$pkg/$resId")
            }
            2 -> {
                val value = input as C_2
                value.i
            }
            0 -> {
                ByteBuffer.wrap(input as ByteArray)
            }
            else -> {
                Uri.parse(input as String)
            }
        }
    }
}
