/*
 * Makes sure the emoji merge JSON is parsed into memory and builds emoji image URLs. On first use
 * the JSON string comes from AppRepository.getOutputMerge2 and is written to a cache file. Each
 * later process start reads that file instead of the config. Once the file exists, nothing here
 * refreshes it from config again.
 */
package data.repository

import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class EmojiMergeManager(
    val appRepository: AppRepository,
) {

    companion object {
        /**
         * Throws NullPointerException if MainApplication.instance is still null.
         */
        fun getCacheFile(): File {
            val context = MainApplication.instance
            return File(context!!.cacheDir, "emojiMerge2Output.json")
        }

        /**
         * Each dash in a code is followed by "u". For example, e1 "1f600", e2 "1f603-fe0f" and
         * codePoint "c" give the file name u1f600_u1f603-ufe0f.png in folder c/u1f600/.
         */
        fun buildEmojiUrl(
            e1: String,
            e2: String,
            codePoint: String,
        ): String {
            val fileName =
                "u${e1.replace("-", "-u")}_u${e2.replace("-", "-u")}.png"
            // The folder uses only e1, so swapping the arguments gives a different URL. The Java
            // system property stub.server.url, when set, points the host at that server.
            return (System.getProperty("stub.server.url") ?: "https://www.gstatic.com/") + "android/keyboard/emojikitchen/$codePoint/u${e1.replace("-", "-u")}/$fileName"
        }
    }

    /**
     * The parsed JSON, despite its name. Non-null means ensureOutputReady has already succeeded.
     */
    var gson: JsonObject? = null

    /**
     * Order: the in-memory object first, then the cache file. If the file is missing, it is
     * written from config. Then the file is parsed. Returns false if the config string is empty or
     * if writing or parsing fails, so a later call tries again.
     */
    suspend fun ensureOutputReady(): Boolean {
        if (gson != null) {
            return true
        }
        val cacheFile = getCacheFile()
        if (!cacheFile.exists()) {
            val isDownloaded =
                withContext(Dispatchers.IO) {
                    createOutput()
                }
            if (isDownloaded == false) return false
        }
        val isMerged =
            withContext(Dispatchers.IO) {
                mergeOutput()
            }
        return isMerged
    }

    private fun mergeOutput(): Boolean {
        return try {
            val json = getCacheFile().readText()
            // An empty file makes Gson return null, which counts as failure.
            gson = Gson().fromJson(json, JsonObject::class.java)
            gson != null
        } catch (_: Exception) {
            false
        }
    }

    // returns true if the cache file was written
    private fun createOutput(): Boolean {
        return try {
            val message = appRepository.getOutputMerge2()
            // Nothing is written for an empty config, so no empty cache file can block later
            // attempts.
            if (message.isEmpty()) return false
            val cacheFile = getCacheFile()
            cacheFile.parentFile?.mkdirs()
            cacheFile.writeText(message)
            true
        } catch (e: Exception) {
            false
        }
    }
}
