/*
 * Builds, drops and checks the SQLite schema of a Room database with seven app tables.
 * createAllTables writes each table, the keyword index and a master row holding the identity hash.
 * onValidateSchema rebuilds the same layout as TableInfo objects and compares each one with what
 * TableInfo.read finds, so the two methods must change together. Before migrations the FTS sync
 * triggers are dropped, and on every open the connection is passed to the held database's
 * initInvalidationTracker.
 */
package app.db.schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase_Impl;

import database.DatabaseCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the database it reports opens to; every other method works only through the connection
 * passed in.
 */
public final class DatabaseOpenCallback extends DatabaseCallback {
    /**
     * Set once in the constructor and read only by onOpen.
     */
    public final SketchDatabase_Impl database;

    public DatabaseOpenCallback(SketchDatabase_Impl database) {
        // Passes 7 and two hash strings to the superclass; the first hash is the same text
        // createAllTables writes into room_master_table, so the two must stay equal.
        super(7, "484466d2262f547a3c087a94b95cc730", "e9299c8ed18192140bf0d1bcba7e92d4");
        this.database = database;
    }

    // Creates every table and records the schema identity hash.
    @Override
    public final void createAllTables(SupportSQLiteDatabase connection) {
        // Boolean columns are stored as INTEGER; the DEFAULT false and DEFAULT '' texts reappear
        // as the default values "false" and "''" that onValidateSchema expects for these columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ModelItem` (`url` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `clickTime` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL DEFAULT false, `isNew` INTEGER NOT NULL DEFAULT false, `localImgPath` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`url`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `FavCategory` (`title` TEXT NOT NULL, PRIMARY KEY(`title`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_category` (`keyCategory` TEXT NOT NULL, `title` TEXT NOT NULL, `imgCategoryThumbnail` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `localImageCategoryPath` TEXT NOT NULL, `progressDownload` INTEGER NOT NULL, PRIMARY KEY(`keyCategory`))");
        // AUTOINCREMENT makes SQLite issue ids larger than any used before in this table, so ids
        // of deleted rows are not handed out again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyCategory` TEXT NOT NULL, `localImgPath` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL)");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `rated_order` (`orderId` TEXT NOT NULL, `rating` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_index` (`url` TEXT NOT NULL, `keyword` TEXT NOT NULL, `search_keywords` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // Its name and column must match the TableInfo.Index entry built in onValidateSchema.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_search_index_keyword` ON `search_index` (`keyword`)");
        // INSERT OR REPLACE on the fixed id keeps a single row, so running this again overwrites
        // the hash rather than adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '484466d2262f547a3c087a94b95cc730')");
    }

    // Drops every table.
    @Override
    public final void dropAllTables(SupportSQLiteDatabase connection) {
        // IF EXISTS lets this run on a database where some of these tables were never created.
        connection.execSQL("DROP TABLE IF EXISTS `ModelItem`");
        connection.execSQL("DROP TABLE IF EXISTS `FavCategory`");
        connection.execSQL("DROP TABLE IF EXISTS `offline_category`");
        connection.execSQL("DROP TABLE IF EXISTS `offline_model`");
        connection.execSQL("DROP TABLE IF EXISTS `search_history`");
        connection.execSQL("DROP TABLE IF EXISTS `rated_order`");
        // The keyword index needs no statement of its own, because SQLite removes a table's
        // indexes when the table is dropped.
        connection.execSQL("DROP TABLE IF EXISTS `search_index`");
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase connection) {
        SketchDatabase_Impl sketchDatabase_Impl = this.database;
        // Hands each newly opened connection to the database's initInvalidationTracker.
        sketchDatabase_Impl.initInvalidationTracker(connection);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase connection) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase connection) {
        // Removes Room's FTS content-sync triggers from the connection before any migration
        // statement runs.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    // Compares each expected table layout with the one found in the database.
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase connection) {
        // Each TableInfo.Column takes name, SQL type, not-null flag, primary-key position (0 when
        // not in the key, 1 for the first key column) and default text; the map capacity matches
        // the column count, here 6.
        HashMap modelItemColumns = new HashMap(6);
        modelItemColumns.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        modelItemColumns.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
        modelItemColumns.put("clickTime", new TableInfo.Column("clickTime", "INTEGER", true, 0, null, 1));
        modelItemColumns.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, "false", 1));
        modelItemColumns.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, "false", 1));
        modelItemColumns.put("localImgPath", new TableInfo.Column("localImgPath", "TEXT", true, 0, "''", 1));
        // The third and fourth TableInfo arguments are the foreign keys and the indices; empty
        // sets mean ModelItem is expected to have neither.
        HashSet retentionPolicy = new HashSet(0);
        HashSet restorePolicy = new HashSet(0);
        TableInfo modelItemExpected = new TableInfo("ModelItem", modelItemColumns, retentionPolicy, restorePolicy);
        TableInfo modelItemFound = TableInfo.read(connection, "ModelItem");
        // Checks go table by table and return at the first mismatch, so later tables are not read.
        // For example, a ModelItem still lacking localImgPath, as before SchemaMigration step 0,
        // reads back five columns against six expected and fails here with both layouts in the
        // message.
        if (!modelItemExpected.equals(modelItemFound)) {
            return new RoomOpenHelper.ValidationResult(false, "ModelItem(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem).\n Expected:\n" + modelItemExpected + "\n Found:\n" + modelItemFound);
        }
        HashMap favCategoryColumns = new HashMap(1);
        // title is both the only column and the primary key, so the table holds each title at most
        // once.
        favCategoryColumns.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, 1));
        HashSet favCategoryForeignKeys = new HashSet(0);
        HashSet favCategoryIndices = new HashSet(0);
        TableInfo favCategoryExpected = new TableInfo("FavCategory", favCategoryColumns, favCategoryForeignKeys, favCategoryIndices);
        TableInfo favCategoryFound = TableInfo.read(connection, "FavCategory");
        if (!favCategoryExpected.equals(favCategoryFound)) {
            return new RoomOpenHelper.ValidationResult(false, "FavCategory(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory).\n Expected:\n" + favCategoryExpected + "\n Found:\n" + favCategoryFound);
        }
        HashMap offlineCategoryColumns = new HashMap(6);
        // keyCategory is the primary key here, while in offline_model the same column name is an
        // ordinary, unindexed column.
        offlineCategoryColumns.put("keyCategory", new TableInfo.Column("keyCategory", "TEXT", true, 1, null, 1));
        offlineCategoryColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        offlineCategoryColumns.put("imgCategoryThumbnail", new TableInfo.Column("imgCategoryThumbnail", "TEXT", true, 0, null, 1));
        offlineCategoryColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        offlineCategoryColumns.put("localImageCategoryPath", new TableInfo.Column("localImageCategoryPath", "TEXT", true, 0, null, 1));
        offlineCategoryColumns.put("progressDownload", new TableInfo.Column("progressDownload", "INTEGER", true, 0, null, 1));
        HashSet offlineCategoryForeignKeys = new HashSet(0);
        HashSet offlineCategoryIndices = new HashSet(0);
        TableInfo offlineCategoryExpected = new TableInfo("offline_category", offlineCategoryColumns, offlineCategoryForeignKeys, offlineCategoryIndices);
        TableInfo offlineCategoryFound = TableInfo.read(connection, "offline_category");
        if (!offlineCategoryExpected.equals(offlineCategoryFound)) {
            return new RoomOpenHelper.ValidationResult(false, "offline_category(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory).\n Expected:\n" + offlineCategoryExpected + "\n Found:\n" + offlineCategoryFound);
        }
        HashMap offlineModelColumns = new HashMap(5);
        // The AUTOINCREMENT id is the sole primary key, at position 1, and its not-null flag
        // matches the NOT NULL in the DDL.
        offlineModelColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        offlineModelColumns.put("keyCategory", new TableInfo.Column("keyCategory", "TEXT", true, 0, null, 1));
        offlineModelColumns.put("localImgPath", new TableInfo.Column("localImgPath", "TEXT", true, 0, null, 1));
        offlineModelColumns.put("remoteUrl", new TableInfo.Column("remoteUrl", "TEXT", true, 0, null, 1));
        offlineModelColumns.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        HashSet offlineModelForeignKeys = new HashSet(0);
        HashSet offlineModelIndices = new HashSet(0);
        TableInfo offlineModelExpected = new TableInfo("offline_model", offlineModelColumns, offlineModelForeignKeys, offlineModelIndices);
        TableInfo offlineModelFound = TableInfo.read(connection, "offline_model");
        if (!offlineModelExpected.equals(offlineModelFound)) {
            return new RoomOpenHelper.ValidationResult(false, "offline_model(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel).\n Expected:\n" + offlineModelExpected + "\n Found:\n" + offlineModelFound);
        }
        HashMap searchHistoryColumns = new HashMap(2);
        // query is the primary key, so one row exists per distinct query text.
        searchHistoryColumns.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, 1));
        searchHistoryColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        HashSet searchHistoryForeignKeys = new HashSet(0);
        HashSet searchHistoryIndices = new HashSet(0);
        TableInfo searchHistoryExpected = new TableInfo("search_history", searchHistoryColumns, searchHistoryForeignKeys, searchHistoryIndices);
        TableInfo searchHistoryFound = TableInfo.read(connection, "search_history");
        if (!searchHistoryExpected.equals(searchHistoryFound)) {
            return new RoomOpenHelper.ValidationResult(false, "search_history(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory).\n Expected:\n" + searchHistoryExpected + "\n Found:\n" + searchHistoryFound);
        }
        HashMap ratedOrderColumns = new HashMap(3);
        // orderId is the key, so each order has at most one rating row.
        ratedOrderColumns.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
        ratedOrderColumns.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        ratedOrderColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        HashSet ratedOrderForeignKeys = new HashSet(0);
        HashSet ratedOrderIndices = new HashSet(0);
        TableInfo ratedOrderExpected = new TableInfo("rated_order", ratedOrderColumns, ratedOrderForeignKeys, ratedOrderIndices);
        TableInfo ratedOrderFound = TableInfo.read(connection, "rated_order");
        if (!ratedOrderExpected.equals(ratedOrderFound)) {
            return new RoomOpenHelper.ValidationResult(false, "rated_order(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder).\n Expected:\n" + ratedOrderExpected + "\n Found:\n" + ratedOrderFound);
        }
        HashMap searchIndexColumns = new HashMap(3);
        searchIndexColumns.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        searchIndexColumns.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, 1));
        searchIndexColumns.put("search_keywords", new TableInfo.Column("search_keywords", "TEXT", true, 0, null, 1));
        HashSet searchIndexForeignKeys = new HashSet(0);
        HashSet searchIndexIndices = new HashSet(1);
        // search_index is the only table expected to carry an index: non-unique, ascending on
        // keyword, with the same name that createAllTables and SchemaMigration create.
        searchIndexIndices.add(new TableInfo.Index("index_search_index_keyword", false, Arrays.asList("keyword"), Arrays.asList("ASC")));
        TableInfo searchIndexExpected = new TableInfo("search_index", searchIndexColumns, searchIndexForeignKeys, searchIndexIndices);
        TableInfo searchIndexFound = TableInfo.read(connection, "search_index");
        if (!searchIndexExpected.equals(searchIndexFound)) {
            return new RoomOpenHelper.ValidationResult(false, "search_index(com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SearchIndexItem).\n Expected:\n" + searchIndexExpected + "\n Found:\n" + searchIndexFound);
        }
        // Reached only when all seven tables matched; the null message means there is no failure
        // text.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
