/*
 * A function object that, given a SupportSQLiteDatabase, inserts its stored ModelItem through one
 * of its owner's two adapters and returns Unit.
 */
package app.db.schema;

import androidx.sqlite.db.SupportSQLiteDatabase;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModelItemAction implements Function1 {
    // Picks which of the owner's adapters receives the item.
    public final int kind;
    /**
     * The owner's adapters are read when invoke runs, not at construction.
     */
    public final DatabaseParts owner;
    public final ModelItem item;

    public ModelItemAction(DatabaseParts owner, ModelItem item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind1 = kind;
        // A non-SupportSQLiteDatabase argument fails at this cast with ClassCastException.
        SupportSQLiteDatabase event = (SupportSQLiteDatabase) arg;
        // Only 0 selects entityReader; every other value, negatives included, goes to
        // migrationWriter.
        switch (kind1) {
            case 0:
                owner.entityReader.insert(event, item);
                return Unit.INSTANCE;
            default:
                owner.migrationWriter.insert(event, item);
                return Unit.INSTANCE;
        }
    }
}
