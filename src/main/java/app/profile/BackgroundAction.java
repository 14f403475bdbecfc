/*
 * Packs a target, an argument and a flag into a Runnable whose work is chosen by type; only type 0
 * does anything, opening a sketch on the profile fragment, and other types return with no effect.
 */
package app.profile;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem;
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment;

public final class BackgroundAction implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    /**
     * The three constructors differ only in parameter order and store the same four fields.
     */
    public BackgroundAction(Object obj, Object obj2, boolean z, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
        this.flag = z;
    }

    public BackgroundAction(Object obj, boolean z, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.flag = z;
        this.argument = obj2;
    }

    public BackgroundAction(boolean z, Object obj, Object obj2, int i) {
        this.type = i;
        this.flag = z;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((ProfileFragment) this.target).openSketch((ModelItem) this.argument, this.flag);
                return;
        }
    }
}
