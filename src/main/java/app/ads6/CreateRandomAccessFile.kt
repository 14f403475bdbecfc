/*
 * Opens a read-write random access file for an ad request and wraps it in an AdResult, returning
 * null when no file can be opened.
 */
package app.ads6

import java.io.File
import java.io.RandomAccessFile

object CreateRandomAccessFile : (AdSessionRequest, AdPlacement, AdCallbackContext?) -> AdResult? {
    override fun invoke(
        request: AdSessionRequest,
        placement: AdPlacement,
        context: AdCallbackContext?
    ): AdResult? {
        val raf = try {
            // Reuses a non-empty file of the same name in the precache directory when the context
            // supplies one.
            val cachedFile = (context?.paths?.precacheDirectory as File?)?.let { dir ->
                request.filename?.let { fileName ->
                    File(dir, fileName).takeIf { it.exists() && it.length() > 0 }
                }
            }
            if (cachedFile != null && cachedFile.exists()) {
                RandomAccessFile(cachedFile, "rwd")
            } else {
                val dir = request.directory
                val name = request.filename
                // Otherwise asks the placement for a temporary file; a null file yields a null
                // AdResult.
                placement.getTempFile(dir, name)?.let { file ->
                    RandomAccessFile(file, "rwd")
                }
            }
        } catch (e: Exception) {
            // Any exception while locating or opening the file is logged and turns into null.
            Logger.e(e.toString(), null)
            null
        }
        return raf?.let { AdResult(it) }
    }
}
