package app.db.schema;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb.SketchDatabase_Impl;

public final class DatabaseParts {
    public final SketchDatabase_Impl database;
    public final EntityAdapter migrationWriter;
    public final EntityAdapter entityReader;

    /**
     * Both helpers are built once here and shared by every ModelItemAction that has this instance
     * as owner.
     */
    public DatabaseParts(SketchDatabase_Impl database) {
        this.database = database;
        this.migrationWriter = new EntityAdapter(6);
        this.entityReader = new EntityAdapter(1);
    }
}
