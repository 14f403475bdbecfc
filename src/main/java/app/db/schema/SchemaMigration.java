/*
 * Runs one of four fixed schema steps on a connection, chosen by the version field; the start and
 * end versions given to Migration do not affect which step runs.
 */
package app.db.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SchemaMigration extends Migration {
    // Selects which migration step this instance runs.
    public final int version;

    public SchemaMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase connection) {
        // 0, 1 and 2 pick the first three steps, and any other value runs the search_index step.
        switch (version) {
            case 0:
                // SQLite requires a non-null default when adding a NOT NULL column, so existing
                // rows get ''. ALTER TABLE has no IF NOT EXISTS form, so rerunning this step on a
                // table that already has the column throws.
                connection.execSQL("ALTER TABLE `ModelItem` ADD COLUMN `localImgPath` TEXT NOT NULL DEFAULT ''");
                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_category` (`keyCategory` TEXT NOT NULL, `title` TEXT NOT NULL, `imgCategoryThumbnail` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `localImageCategoryPath` TEXT NOT NULL, `progressDownload` INTEGER NOT NULL, PRIMARY KEY(`keyCategory`))");
                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyCategory` TEXT NOT NULL, `localImgPath` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL)");
                break;
            case 1:
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))");
                break;
            case 2:
                connection.execSQL("CREATE TABLE IF NOT EXISTS `rated_order` (`orderId` TEXT NOT NULL, `rating` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
                break;
            default:
                // This table and its index must match createAllTables and onValidateSchema
                // exactly, or a migrated database fails validation.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_index` (`url` TEXT NOT NULL, `keyword` TEXT NOT NULL, `search_keywords` TEXT NOT NULL, PRIMARY KEY(`url`))");
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_search_index_keyword` ON `search_index` (`keyword`)");
                break;
        }
    }
}
