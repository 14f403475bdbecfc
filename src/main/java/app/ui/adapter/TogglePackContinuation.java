package app.ui.adapter;

import android.widget.ImageView;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel;

import fc.v0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui2.AppPrefs;

/**
 * Stores a per-title timestamp when the pack icon is active, and 0 when it is not.
 */
public final class TogglePackContinuation extends Mf.j_2 implements Function2 {
    public final CategoryViewHolder owner;
    public final PackModel packModel;

    public TogglePackContinuation(CategoryViewHolder owner, PackModel packModel, Kf.d_2 completion) {
        this.owner = owner;
        this.packModel = packModel;
        super(2, completion);
    }

    @Override
    public final Kf.d_2 create(Object obj, Kf.d_2 completion) {
        return new TogglePackContinuation(owner, packModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TogglePackContinuation) create((eg.D_2) obj, (Kf.d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Lf.a_2 suspended = Lf.a_2.COROUTINE_SUSPENDED;
        v0_2.I(obj);

        CategoryViewHolder categoryViewHolder = owner;
        ImageView imageView = (ImageView) categoryViewHolder.binding.toggleIcon;
        // The state is read when the coroutine runs, not at click time, so it reflects the latest
        // toggle.
        if (imageView.isActivated()) {
            Gf.w_2 lazyPrefs = AppPrefs.appLazy;
            String title = this.packModel.getTitle();
            // The current wall-clock millis is stored under the pack's title.
            AppPrefs.setCategoryDuration(System.currentTimeMillis(), title);
        } else {
            Gf.w_2 lazyPrefs = AppPrefs.appLazy;
            // 0L is written instead of removing the entry. Readers must treat 0 as inactive.
            AppPrefs.setCategoryDuration(0L, this.packModel.getTitle());
        }

        return Unit.INSTANCE;
    }
}
