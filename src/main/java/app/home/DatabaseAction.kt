/*
 * Holds one function object whose branch is chosen by type, and each branch casts its argument to
 * a different expected class. Type 0 tests a ModelSearchItem's keyWord against text, 1 reads
 * offline_model rows for the category text, 2 marks the offline_category row for text as
 * downloaded, 3 checks rated_order for the order id text, 4 sets a request header, and any other
 * value folds a string accumulator with text. The text given at construction is the only parameter
 * for every branch, and an argument of the wrong class fails the cast with ClassCastException.
 */
package app.home

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.helpers.HeaderBuilder
import app.ui.HashUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel

class DatabaseAction(private val text: String, private val type: Int) : (Any?) -> Any? {

    /**
     * Callers must cast the result: Boolean for 0, List<OfflineModel> for 1, Unit for 2 and 4,
     * Boolean? for 3, and String otherwise.
     */
    override fun invoke(obj: Any?): Any? {
        when (type) {
            0 -> {
                val item = obj as ModelSearchItem
                // With ignoreCase false the match is case-sensitive, so keyWord "Cat" does not
                // contain text "cat".
                return item.keyWord.contains(text, false)
            }
            1 -> {
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM offline_model WHERE keyCategory = ?")
                try {
                    if (text == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, text)
                    }
                    // Indexes are looked up by name once, before the loop, and the lookup throws
                    // if the SELECT * result lacks any of these five columns.
                    val columnIndexOrThrow = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "keyCategory")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "localImgPath")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "remoteUrl")
                    val columnIndexOrThrow5 = getColumnIndexOrThrow(statement, "isDownloaded")
                    val arrayList2 = ArrayList<OfflineModel>()
                    // Each step() moves to the next row and returns false after the last one, so a
                    // category with no rows gives an empty list.
                    while (statement.step()) {
                        arrayList2.add(
                            OfflineModel(
                                statement.getLong(columnIndexOrThrow).toInt(),
                                if (statement.isNull(columnIndexOrThrow2)) null else statement.getText(columnIndexOrThrow2),
                                if (statement.isNull(columnIndexOrThrow3)) null else statement.getText(columnIndexOrThrow3),
                                if (statement.isNull(columnIndexOrThrow4)) null else statement.getText(columnIndexOrThrow4),
                                statement.getLong(columnIndexOrThrow5).toInt() != 0
                            )
                        )
                    }
                    return arrayList2
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a
                    // read throws partway through.
                    statement.close()
                }
            }
            2 -> {
                val connection = obj as SQLiteConnection
                // Every offline_category row whose keyCategory matches gets isDownloaded = 1, and
                // no matching row changes nothing yet still returns Unit.
                val statement = connection.prepare("UPDATE offline_category SET isDownloaded = ? WHERE keyCategory =  ?")
                try {
                    statement.bindLong(1, 1L)
                    if (text == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, text)
                    }
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val connection = obj as SQLiteConnection
                // EXISTS always yields one row holding 1 or 0.
                val statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM rated_order WHERE orderId = ?)")
                try {
                    statement.bindText(1, text)
                    // z stays null only when no row comes back or the value is NULL, otherwise 1
                    // gives true and 0 gives false.
                    var z: Boolean? = null
                    if (statement.step()) {
                        val integer: Int? = if (statement.isNull(0)) null else statement.getLong(0).toInt()
                        if (integer != null) {
                            z = integer != 0
                        }
                    }
                    return z
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val request = obj as HeaderBuilder
                request.header("Content-Encoding", text)
                return Unit
            }
            else -> {
                val acc = obj as String
                val thisAcc = text
                // When acc is blank the longer string wins and ties keep acc, so acc "" with text
                // "ab" gives "ab", while acc "  " with text "ab" gives "  ".
                if (acc.isBlank()) {
                    if (acc.length >= thisAcc.length) {
                        return acc
                    }
                    return thisAcc
                }
                // A non-blank acc is passed to HashUtils.join after text, in that argument order.
                return HashUtils.join(thisAcc, acc)
            }
        }
    }
}
