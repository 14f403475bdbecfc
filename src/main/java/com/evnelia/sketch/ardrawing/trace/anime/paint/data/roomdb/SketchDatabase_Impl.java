/*
 * Backs a Room database: it registers seven table names with an InvalidationTracker, supplies an
 * open callback and four chained SchemaMigration entries, and hands out six accessor objects. Each
 * accessor method creates its object on first use, passes this database to its constructor, and
 * caches it in a volatile field so later calls return the same instance.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb;

import database.DatabaseCallback;

import app.db.schema.DatabaseOpenCallback;
import app.db.schema.DatabaseParts;
import app.db.schema.DownloadTracker;
import app.db.schema.SearchHistoryDao;
import app.db.schema.RatingTracker;
import app.db.schema.SchemaMigration;
import app.db.schema.SearchDataDao;
import dao.OfflineModelDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

public final class SketchDatabase_Impl extends SketchDatabase {
   /**
    * Each field is written only by the accessor that returns its type. The field is volatile so
    * that the unlocked first read in that accessor sees a fully constructed object, which
    * double-checked locking relies on.
    */
   public volatile DatabaseParts deviceTokenDao;
   public volatile DownloadTracker drawingDao;
   public volatile OfflineModelDao offlineModelDao;
   public volatile SearchHistoryDao imageDao;
   public volatile RatingTracker categoryDao;
   public volatile SearchDataDao favoriteDao;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Both maps are empty, so only the seven names passed below are watched, with no
      // shadow-table or view mapping.
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTables, viewTables, "ModelItem", "FavCategory", "offline_category", "offline_model", "search_history", "rated_order", "search_index");
   }

   @Override
   public final DatabaseCallback createOpenCallback() {
      return new DatabaseOpenCallback(this);
   }

   @Override
   public final List getAutoMigrations(Map migrationSpecs) {
      // The number pairs run from 3 to 4 through 6 to 7, each pair starting where the previous one
      // ends, and the third argument counts from 0 to 3; the migrationSpecs argument is not read.
      ArrayList migrations = new ArrayList();
      migrations.add(new SchemaMigration(3, 4, 0));
      migrations.add(new SchemaMigration(4, 5, 1));
      migrations.add(new SchemaMigration(5, 6, 2));
      migrations.add(new SchemaMigration(6, 7, 3));
      return migrations;
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      // A new empty set is returned on each call, so no migration spec class has to be provided.
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      // Every accessor class maps to an empty list, so none of them declares a type converter that
      // must be supplied.
      HashMap converters = new HashMap();
      converters.put(DatabaseParts.class, Collections.emptyList());
      converters.put(DownloadTracker.class, Collections.emptyList());
      converters.put(OfflineModelDao.class, Collections.emptyList());
      converters.put(SearchHistoryDao.class, Collections.emptyList());
      converters.put(RatingTracker.class, Collections.emptyList());
      converters.put(SearchDataDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final DownloadTracker drawingDao() {
      // The unlocked check serves the common case. The second null check inside the lock is needed
      // because another thread may have created the instance in between; without it two
      // DownloadTracker objects could exist and callers could hold different ones.
      if (this.drawingDao != null) {
         return this.drawingDao;
      } else {
         synchronized (this) {
            if (this.drawingDao == null) {
               this.drawingDao = new DownloadTracker(this);
            }

            return this.drawingDao;
         }
      }
   }

   @Override
   public final OfflineModelDao offlineModelDao() {
      if (this.offlineModelDao != null) {
         return this.offlineModelDao;
      } else {
         synchronized (this) {
            if (this.offlineModelDao == null) {
               this.offlineModelDao = new OfflineModelDao(this);
            }

            return this.offlineModelDao;
         }
      }
   }

   @Override
   public final RatingTracker categoryDao() {
      if (this.categoryDao != null) {
         return this.categoryDao;
      } else {
         synchronized (this) {
            if (this.categoryDao == null) {
               this.categoryDao = new RatingTracker(this);
            }

            return this.categoryDao;
         }
      }
   }

   @Override
   public final SearchHistoryDao imageDao() {
      if (this.imageDao != null) {
         return this.imageDao;
      } else {
         synchronized (this) {
            if (this.imageDao == null) {
               this.imageDao = new SearchHistoryDao(this);
            }

            return this.imageDao;
         }
      }
   }

   @Override
   public final SearchDataDao favoriteDao() {
      if (this.favoriteDao != null) {
         return this.favoriteDao;
      } else {
         synchronized (this) {
            if (this.favoriteDao == null) {
               this.favoriteDao = new SearchDataDao(this);
            }

            return this.favoriteDao;
         }
      }
   }

   @Override
   public final DatabaseParts deviceTokenDao() {
      if (this.deviceTokenDao != null) {
         return this.deviceTokenDao;
      } else {
         // All six accessors lock on the database object itself, so first calls for different
         // accessors wait on each other.
         synchronized (this) {
            if (this.deviceTokenDao == null) {
               this.deviceTokenDao = new DatabaseParts(this);
            }

            return this.deviceTokenDao;
         }
      }
   }
}
