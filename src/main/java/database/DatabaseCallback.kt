/*
 * Abstract base for a database callback that holds a schema version and two identity values and
 * declares hooks that receive a SupportSQLiteDatabase: create, open, pre- and post-migration,
 * schema validation, and creating or dropping every table. Subclasses supply all seven hooks.
 */
package database

import androidx.room.DatabaseConfiguration as Configuration
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.sqlite.db.SupportSQLiteDatabase

public abstract class DatabaseCallback {

    /**
     * Mutable, unlike the two identity fields.
     */
    public var version: Int

    public val identityHash: Any

    public val legacyIdentityHash: Any

    public constructor(version: Int, identityHash: String, legacyIdentityHash: String) {
        this.version = version
        this.identityHash = identityHash
        this.legacyIdentityHash = legacyIdentityHash
    }

    /**
     * Starts the version at 0, stores the configuration object itself in identityHash and a new
     * ValidationStore in legacyIdentityHash, so neither field holds a String here.
     */
    public constructor(configuration: Configuration) {
        version = 0
        legacyIdentityHash = ValidationStore()
        identityHash = configuration
    }

    public abstract fun onCreate(db: SupportSQLiteDatabase)

    public abstract fun onOpen(db: SupportSQLiteDatabase)

    public abstract fun onPreMigrate(db: SupportSQLiteDatabase)

    public abstract fun onPostMigrate(db: SupportSQLiteDatabase)

    public abstract fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult

    public abstract fun createAllTables(db: SupportSQLiteDatabase)

    public abstract fun dropAllTables(db: SupportSQLiteDatabase)
}
