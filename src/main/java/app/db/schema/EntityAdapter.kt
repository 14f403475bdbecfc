package app.db.schema

import androidx.sqlite.db.SupportSQLiteDatabase
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

/**
 * Writes one ModelItem row on the connection it is given: kind 1 replaces a stored row with the
 * same url, any other kind keeps the stored one.
 */
class EntityAdapter(private val kind: Int) {

    fun insert(db: SupportSQLiteDatabase, item: ModelItem) = db.execSQL(
        (if (kind == 1) "INSERT OR REPLACE" else "INSERT OR IGNORE") +
            " INTO `ModelItem` (`url`,`isLocked`,`clickTime`,`isFavourite`,`isNew`,`localImgPath`) VALUES (?,?,?,?,?,?)",
        arrayOf(item.url, if (item.isLocked) 1 else 0, item.clickTime, if (item.isFavourite) 1 else 0, if (item.isNew) 1 else 0, item.localImgPath)
    )
}
