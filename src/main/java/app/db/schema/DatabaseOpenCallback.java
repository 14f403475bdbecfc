package app.db.schema;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds, drops and checks the seven data tables. room_master_table is also created here but is
 * never dropped.
 */
public final class DatabaseOpenCallback extends H2.g_2 {
    public final SketchDatabase_Impl database;

    public DatabaseOpenCallback(SketchDatabase_Impl database) {
        // The first hash must equal the identity_hash that a inserts into room_master_table;
        // change both together.
        super(7, "484466d2262f547a3c087a94b95cc730", "e95c5276421a5f2f08fb5678d1a99416");
        this.database = database;
    }

    // Creates every table and records the schema identity hash.
    @Override
    public final void a(s4.a_2 connection) {
        // The DEFAULT clauses for isFavourite, isNew and localImgPath appear again in g as
        // "false", "false" and "''".
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `ModelItem` (`url` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `clickTime` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL DEFAULT false, `isNew` INTEGER NOT NULL DEFAULT false, `localImgPath` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`url`))");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `FavCategory` (`title` TEXT NOT NULL, PRIMARY KEY(`title`))");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `offline_category` (`keyCategory` TEXT NOT NULL, `title` TEXT NOT NULL, `imgCategoryThumbnail` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `localImageCategoryPath` TEXT NOT NULL, `progressDownload` INTEGER NOT NULL, PRIMARY KEY(`keyCategory`))");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `offline_model` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyCategory` TEXT NOT NULL, `localImgPath` TEXT NOT NULL, `remoteUrl` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL)");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `search_history` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `rated_order` (`orderId` TEXT NOT NULL, `rating` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS `search_index` (`url` TEXT NOT NULL, `keyword` TEXT NOT NULL, `search_keywords` TEXT NOT NULL, PRIMARY KEY(`url`))");
        // Its name and column must match the q4.k_2 entry built in g.
        Z.e_2.q(connection, "CREATE INDEX IF NOT EXISTS `index_search_index_keyword` ON `search_index` (`keyword`)");
        Z.e_2.q(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row at id 42 instead of failing on the primary key when this
        // runs again.
        Z.e_2.q(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '484466d2262f547a3c087a94b95cc730')");
    }

    // Drops every table.
    @Override
    public final void b(s4.a_2 connection) {
        // No table declares a foreign key, so the drop order does not matter. room_master_table is
        // left in place, so its identity_hash row survives.
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `ModelItem`");
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `FavCategory`");
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `offline_category`");
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `offline_model`");
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `search_history`");
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `rated_order`");
        Z.e_2.q(connection, "DROP TABLE IF EXISTS `search_index`");
    }

    @Override
    public final void c(s4.a_2 connection) {
    }

    @Override
    public final void d(s4.a_2 connection) {
        SketchDatabase_Impl sketchDatabase_Impl = this.database;
        sketchDatabase_Impl.p(connection);
    }

    @Override
    public final void e(s4.a_2 connection) {
    }

    @Override
    public final void f(s4.a_2 connection) {
        zh.j_2.r(connection);
    }

    // Compares each expected table layout with the one found in the database.
    @Override
    public final E7.a_2 g(s4.a_2 connection) {
        // Each map is sized to its table's column count, here six.
        HashMap modelItemColumns = new HashMap(6);
        // The leading 1 appears only on each table's primary-key column; every other column passes
        // 0.
        modelItemColumns.put("url", new q4.i_2(1, "url", "TEXT", null, true, 1));
        modelItemColumns.put("isLocked", new q4.i_2(0, "isLocked", "INTEGER", null, true, 1));
        modelItemColumns.put("clickTime", new q4.i_2(0, "clickTime", "INTEGER", null, true, 1));
        // Defaults are given as the SQL text from the CREATE statement, so "false" and "''" must
        // change whenever a changes.
        modelItemColumns.put("isFavourite", new q4.i_2(0, "isFavourite", "INTEGER", "false", true, 1));
        modelItemColumns.put("isNew", new q4.i_2(0, "isNew", "INTEGER", "false", true, 1));
        modelItemColumns.put("localImgPath", new q4.i_2(0, "localImgPath", "TEXT", "''", true, 1));
        // These empty sets fill the slots where the other tables pass their foreign-key and index
        // sets.
        HashSet retentionPolicy = new HashSet(0);
        HashSet restorePolicy = new HashSet(0);
        q4.l modelItemExpected = new q4.l("ModelItem", modelItemColumns, retentionPolicy, restorePolicy);
        q4.l modelItemFound = M.q_2.O(connection, "ModelItem");
        // The check stops at the first table that differs, so later tables go unchecked. The
        // message shows both the expected and the found layout.
        if (!modelItemExpected.equals(modelItemFound)) {
            // The false flag marks a failed check; only the final result carries true.
            return new E7.a_2(2, "ModelItem(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem).\n Expected:\n" + modelItemExpected + "\n Found:\n" + modelItemFound, false);
        }
        HashMap favCategoryColumns = new HashMap(1);
        favCategoryColumns.put("title", new q4.i_2(1, "title", "TEXT", null, true, 1));
        HashSet favCategoryForeignKeys = new HashSet(0);
        HashSet favCategoryIndices = new HashSet(0);
        q4.l favCategoryExpected = new q4.l("FavCategory", favCategoryColumns, favCategoryForeignKeys, favCategoryIndices);
        q4.l favCategoryFound = M.q_2.O(connection, "FavCategory");
        if (!favCategoryExpected.equals(favCategoryFound)) {
            return new E7.a_2(2, "FavCategory(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory).\n Expected:\n" + favCategoryExpected + "\n Found:\n" + favCategoryFound, false);
        }
        HashMap offlineCategoryColumns = new HashMap(6);
        offlineCategoryColumns.put("keyCategory", new q4.i_2(1, "keyCategory", "TEXT", null, true, 1));
        offlineCategoryColumns.put("title", new q4.i_2(0, "title", "TEXT", null, true, 1));
        offlineCategoryColumns.put("imgCategoryThumbnail", new q4.i_2(0, "imgCategoryThumbnail", "TEXT", null, true, 1));
        offlineCategoryColumns.put("isDownloaded", new q4.i_2(0, "isDownloaded", "INTEGER", null, true, 1));
        offlineCategoryColumns.put("localImageCategoryPath", new q4.i_2(0, "localImageCategoryPath", "TEXT", null, true, 1));
        offlineCategoryColumns.put("progressDownload", new q4.i_2(0, "progressDownload", "INTEGER", null, true, 1));
        HashSet offlineCategoryForeignKeys = new HashSet(0);
        HashSet offlineCategoryIndices = new HashSet(0);
        q4.l offlineCategoryExpected = new q4.l("offline_category", offlineCategoryColumns, offlineCategoryForeignKeys, offlineCategoryIndices);
        q4.l offlineCategoryFound = M.q_2.O(connection, "offline_category");
        if (!offlineCategoryExpected.equals(offlineCategoryFound)) {
            return new E7.a_2(2, "offline_category(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory).\n Expected:\n" + offlineCategoryExpected + "\n Found:\n" + offlineCategoryFound, false);
        }
        HashMap offlineModelColumns = new HashMap(5);
        offlineModelColumns.put("id", new q4.i_2(1, "id", "INTEGER", null, true, 1));
        offlineModelColumns.put("keyCategory", new q4.i_2(0, "keyCategory", "TEXT", null, true, 1));
        offlineModelColumns.put("localImgPath", new q4.i_2(0, "localImgPath", "TEXT", null, true, 1));
        offlineModelColumns.put("remoteUrl", new q4.i_2(0, "remoteUrl", "TEXT", null, true, 1));
        offlineModelColumns.put("isDownloaded", new q4.i_2(0, "isDownloaded", "INTEGER", null, true, 1));
        HashSet offlineModelForeignKeys = new HashSet(0);
        HashSet offlineModelIndices = new HashSet(0);
        q4.l offlineModelExpected = new q4.l("offline_model", offlineModelColumns, offlineModelForeignKeys, offlineModelIndices);
        q4.l offlineModelFound = M.q_2.O(connection, "offline_model");
        if (!offlineModelExpected.equals(offlineModelFound)) {
            return new E7.a_2(2, "offline_model(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel).\n Expected:\n" + offlineModelExpected + "\n Found:\n" + offlineModelFound, false);
        }
        HashMap searchHistoryColumns = new HashMap(2);
        searchHistoryColumns.put("query", new q4.i_2(1, "query", "TEXT", null, true, 1));
        searchHistoryColumns.put("timestamp", new q4.i_2(0, "timestamp", "INTEGER", null, true, 1));
        HashSet searchHistoryForeignKeys = new HashSet(0);
        HashSet searchHistoryIndices = new HashSet(0);
        q4.l searchHistoryExpected = new q4.l("search_history", searchHistoryColumns, searchHistoryForeignKeys, searchHistoryIndices);
        q4.l searchHistoryFound = M.q_2.O(connection, "search_history");
        if (!searchHistoryExpected.equals(searchHistoryFound)) {
            return new E7.a_2(2, "search_history(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory).\n Expected:\n" + searchHistoryExpected + "\n Found:\n" + searchHistoryFound, false);
        }
        HashMap ratedOrderColumns = new HashMap(3);
        ratedOrderColumns.put("orderId", new q4.i_2(1, "orderId", "TEXT", null, true, 1));
        ratedOrderColumns.put("rating", new q4.i_2(0, "rating", "INTEGER", null, true, 1));
        ratedOrderColumns.put("timestamp", new q4.i_2(0, "timestamp", "INTEGER", null, true, 1));
        HashSet ratedOrderForeignKeys = new HashSet(0);
        HashSet ratedOrderIndices = new HashSet(0);
        q4.l ratedOrderExpected = new q4.l("rated_order", ratedOrderColumns, ratedOrderForeignKeys, ratedOrderIndices);
        q4.l ratedOrderFound = M.q_2.O(connection, "rated_order");
        if (!ratedOrderExpected.equals(ratedOrderFound)) {
            return new E7.a_2(2, "rated_order(com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder).\n Expected:\n" + ratedOrderExpected + "\n Found:\n" + ratedOrderFound, false);
        }
        HashMap searchIndexColumns = new HashMap(3);
        searchIndexColumns.put("url", new q4.i_2(1, "url", "TEXT", null, true, 1));
        searchIndexColumns.put("keyword", new q4.i_2(0, "keyword", "TEXT", null, true, 1));
        searchIndexColumns.put("search_keywords", new q4.i_2(0, "search_keywords", "TEXT", null, true, 1));
        HashSet searchIndexForeignKeys = new HashSet(0);
        // search_index is the only table with an index. Its name, column list and ASC order must
        // match the CREATE INDEX in a and in SchemaMigration.
        HashSet searchIndexIndices = new HashSet(1);
        searchIndexIndices.add(new q4.k_2("index_search_index_keyword", Arrays.asList("keyword"), Arrays.asList("ASC"), false));
        q4.l searchIndexExpected = new q4.l("search_index", searchIndexColumns, searchIndexForeignKeys, searchIndexIndices);
        q4.l searchIndexFound = M.q_2.O(connection, "search_index");
        if (!searchIndexExpected.equals(searchIndexFound)) {
            return new E7.a_2(2, "search_index(com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SearchIndexItem).\n Expected:\n" + searchIndexExpected + "\n Found:\n" + searchIndexFound, false);
        }
        // Reached only when all seven tables match; a successful result carries a null message.
        return new E7.a_2(2, null, true);
    }
}
