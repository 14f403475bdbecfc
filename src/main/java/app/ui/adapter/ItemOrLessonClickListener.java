/*
 * One click listener for two adapters, chosen by kind. With kind 0 the owner must be a
 * LessonViewHolder and the item a Lesson; with any other kind the owner must be an ItemAdapter
 * whose callback is a Function2 and the item an EmojiItem. The item and its position are passed
 * on; a mismatched owner or item type fails with ClassCastException at click time.
 */
package app.ui.adapter;

import android.view.View;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson;

import app.ui.picker.ItemAdapter;

import kotlin.jvm.functions.Function2;

public final class ItemOrLessonClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;
    public final int position;

    public ItemOrLessonClickListener(Object owner,Object item,int position,int kind){
        super();
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                ((Function2) ((ItemAdapter) owner).getCallback()).invoke((EmojiItem) item, Integer.valueOf(position));
                break;
            // The position passed on is the one fixed at construction, not read from the view when
            // clicked.
            case 0:
                ((LessonViewHolder) owner).getOnItemLessonClick().invoke((Lesson) item, Integer.valueOf(position));
                break;
        }
    }
}
