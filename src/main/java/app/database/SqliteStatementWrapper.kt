/*
 * Bridges Android's SQLiteStatement to SqlStatement by delegating each call.
 */
package app.database

import android.database.sqlite.SQLiteStatement
import app.sqlite.SqlStatement

class SqliteStatementWrapper
    (private val statement: SQLiteStatement) : SqliteProgram(statement), SqlStatement {
    override fun insert(): Long {
        // executeInsert gives the new row ID, or -1 on failure.
        return statement.executeInsert()
    }

    override fun updateOrDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
