package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel;

import font.CoroutineErrorHandler;

/**
 * kind 0 opens the category, and any other kind toggles the pack icon and persists the result.
 */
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
                    ImageView imageView = (ImageView) categoryViewHolder.binding.toggleIcon;
                    // The icon is flipped before the coroutine starts, because the coroutine reads
                    // this state to choose what to store.
                    imageView.setActivated(!imageView.isActivated());

                    ng.e_2 dispatcher = eg.S.a;

                    kotlin.coroutines.a_2 context = ng.d_2.c;
                    // Failures in the launched work go to the error handler attached to this
                    // context.
                    eg.A_2 handlerKey = eg.A_2.a;
                    // Persist the toggled state off the main thread
                    eg.G_2.C(eg.G_2.c(context.plus(new CoroutineErrorHandler(handlerKey, 25))), null, null, new TogglePackContinuation(categoryViewHolder, this.packModel, null), 3);
                    break;
                case 0:
                    categoryViewHolder.onItemCategoryClick.invoke(this.packModel);
                    break;
            }
        }

    }
