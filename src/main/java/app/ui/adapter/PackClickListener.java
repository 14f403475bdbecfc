/*
 * Handles clicks on a pack row in CategoryViewHolder, chosen by kind. Kind 0 passes the pack to
 * the holder's category-click handler. Any other kind flips the favourite box's activated state at
 * once on the view and then launches TogglePackContinuation on the IO dispatcher, where the new
 * state is saved under the pack's title. The view is changed first so the coroutine reads the
 * already-flipped state when deciding what to store.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel;

import app.ui2.CallbackExceptionHandler;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PackClickListener implements View.OnClickListener {

        public final int kind;
        public final CategoryViewHolder owner;
        public final PackModel packModel;

        public PackClickListener(CategoryViewHolder owner,PackModel packModel,int kind){
            super();
            this.kind = kind;
            this.owner = owner;
            this.packModel = packModel;
        }

        @Override
        public final void onClick(View v) {
            CategoryViewHolder categoryViewHolder = this.owner;
			switch (this.kind) {
                default:
                    ImageView imageView = (ImageView) categoryViewHolder.getBinding().favouriteBox;
                    // Flipping happens before the launch; TogglePackContinuation relies on this to
                    // see the new state.
                    imageView.setActivated(!imageView.isActivated());

                    // The default dispatcher and the handler key are fetched but not used; the
                    // scope is built from IO only.
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();

                    CoroutineContext context = Dispatchers.getIO();
                    CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
                    // Persist the toggled state off the main thread
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context.plus(new CallbackExceptionHandler(0, null))), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TogglePackContinuation(categoryViewHolder, this.packModel, null));
                    break;
                case 0:
                    categoryViewHolder.getOnItemCategoryClick().invoke(this.packModel);
                    break;
            }
        }

    }
