/*
 * Adapts CacheHolder.isCacheDataFile into a FileFilter, so File.listFiles keeps only files that
 * check accepts.
 */
package app.ads6

import app.cache.CacheHolder
import java.io.File
import java.io.FileFilter

class CacheFileFilter(
    private val holder: CacheHolder
) : FileFilter {

    override fun accept(file: File): Boolean {
        return CacheHolder.isCacheDataFile(holder, file)
    }
}
