package com.evnelia.sketch.ardrawing.trace.anime.paint

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import java.io.File

/**
 * The host's media store (Robolectric serves none): a provider under MediaStore's authority that
 * keeps the image rows put into it and answers queries with the columns asked for. [install]
 * registers it and puts in two pictures, the stand-in server's sample cat and bus, so the device
 * photo list finds the device's pictures.
 */
class HostMediaStore : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows.add(ContentValues(values).apply { put("_id", rows.size + 1L) })
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row.get(it) }) } }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** The pictures [install] puts in, newest first. */
        val pictures = listOf("animals/cat.png", "cars/bus.png").map { File("stubs/server/data/androidDataUpdate/$it").absoluteFile }

        fun install() {
            Robolectric.buildContentProvider(HostMediaStore::class.java).create(MediaStore.AUTHORITY)
            val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
            for (file in pictures) resolver.insert(MediaStore.Images.Media.getContentUri("external"),
                contentValuesOf("_data" to file.path, "_display_name" to file.name, "bucket_display_name" to "Pictures"))
        }
    }
}
