package database

import app.applink.AppLinkInfo
import storage.AnalyticsEvent

public abstract class DatabaseCallback {

    public var version: Int

    /**
     * Typed Any because the constructors store different kinds: a string from the first, the
     * configuration object from the second.
     */
    public val identityHash: Any

    public val legacyIdentityHash: Any

    public constructor(version: Int, identityHash: String, legacyIdentityHash: String) {
        this.version = version
        this.identityHash = identityHash
        this.legacyIdentityHash = legacyIdentityHash
    }

    /**
     * Version starts at 0 here, and legacyIdentityHash gets a new ValidationStore rather than a
     * string.
     */
    public constructor(configuration: Configuration) {
        version = 0
        legacyIdentityHash = ValidationStore()
        identityHash = configuration
    }

    public abstract fun onCreate(db: AnalyticsEvent)

    public abstract fun onOpen(db: AnalyticsEvent)

    public abstract fun onPreMigrate(db: AnalyticsEvent)

    public abstract fun onPostMigrate(db: AnalyticsEvent)

    public abstract fun onValidateSchema(db: AnalyticsEvent): AppLinkInfo

    public abstract fun createAllTables(db: AnalyticsEvent)

    public abstract fun dropAllTables(db: AnalyticsEvent)
}
