package app.helpers

import android.content.res.AssetManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

/*
 * Reading a bundled JSON asset and parsing JSON text into a model, as the config view models do.
 */

/** The text of the asset [fileName]; empty when the app ships no such asset. */
fun AssetManager.ensureAssetText(fileName: String): String =
    try {
        open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        ""
    }

/** This JSON parsed as [type] with Moshi's Kotlin adapters; null when it is not valid. */
fun <T> String.parseJson(type: Class<T>): T? =
    try {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(type).fromJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
