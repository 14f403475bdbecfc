package app.ui2

import android.content.Context
import android.util.Log
import org.libpag.PAGImageView
import java.io.File
import java.io.FileOutputStream

/**
 * Helper function to load a PAG animation file into this PAGImageView.
 * PAG file is copied from the assets folder into the cache directory and loaded from there.
 * Auto repeats the animation using PAGImageView's built-in repeat functionality.
 *
 * @receiver PAGImageView instance to load animation into
 * @param context Context used to read assets and the cache directory
 * @param pagFileName PAG file name without .pag extension
 * @return true if animation loaded successfully, false otherwise
 */
fun PAGImageView.loadPagIntoView(
    context: Context,
    pagFileName: String
): Boolean {
    // A blank name would resolve to "pag/.pag", so the function returns false before touching any
    // files.
    if (pagFileName.isBlank()) return false
    val assetPath = "pag/$pagFileName.pag"
    val fileName = "$pagFileName.pag"

    val pagFile = run {
        val cacheDir = File(context.cacheDir, "pag").apply {
            if (!exists()) mkdirs()
        }
        val outFile = File(cacheDir, fileName)
        // An existing non-empty cached copy is reused. Only a missing or zero-length file is
        // copied again from assets.
        if (!outFile.exists() || outFile.length() <= 0) {
            try {
                context.assets.open(assetPath).use { input ->
                    FileOutputStream(outFile).use { output ->
                        input.copyTo(output, bufferSize = 8 * 1024)
                    }
                }
                outFile
            } catch (e: Exception) {
                Log.w("PagAnimatorHelper", "copyAssetToCache failed: $assetPath", e)
                outFile.delete()
                // A failed copy yields null, which is logged again below as not found, so both
                // messages appear.
                null
            }
        } else {
            outFile
        }
    }
    if (pagFile == null) {
        Log.w("PagAnimatorHelper", "PAG file not found in assets: $assetPath")
        return false
    }
    return try {
        setPath(pagFile.absolutePath)
        // With Int.MAX_VALUE repeats, the animation keeps looping for as long as the view plays.
        setRepeatCount(Int.MAX_VALUE)
        play()
        true
    } catch (e: Exception) {
        Log.e("PagAnimatorHelper", "Failed to load PAG: ${pagFile.absolutePath}", e)
        false
    }
}

/** The form the level screens call: PagAnimatorHelper.loadPagIntoView(view, context, name). */
object PagAnimatorHelper {
    fun loadPagIntoView(view: PAGImageView, context: Context, pagFileName: String): Boolean =
        view.loadPagIntoView(context, pagFileName)
}
