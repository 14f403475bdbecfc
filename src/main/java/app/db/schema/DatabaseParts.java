/*
 * Holds the database and two EntityAdapter instances, and reads every ModelItem row through a
 * cursor that is closed on exit.
 */
package app.db.schema;

import android.database.Cursor;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseParts {
    public final SketchDatabase_Impl database;
    public final EntityAdapter migrationWriter;
    public final EntityAdapter entityReader;

    public DatabaseParts(SketchDatabase_Impl database) {
        this.database = database;
        this.migrationWriter = new EntityAdapter(6);
        this.entityReader = new EntityAdapter(1);
    }

    /**
     * Every stored model item, in the column order of the ModelItem table.
     */
    public List<ModelItem> getAll() {
        // try-with-resources closes the cursor even if a row fails to convert; an empty table
        // yields an empty list.
        try (Cursor c = database.query("SELECT * FROM `ModelItem`", null)) {
            List<ModelItem> items = new ArrayList<>(c.getCount());
            while (c.moveToNext()) {
                // SELECT * returns columns in table order, and localImgPath sits at index 5
                // whether it was created with the table or appended by ALTER TABLE; non-zero
                // integers become true.
                items.add(new ModelItem(c.getString(0), c.getInt(1) != 0, c.getLong(2), c.getInt(3) != 0, c.getInt(4) != 0, c.getString(5)));
            }
            return items;
        }
    }
}
