/*
 * One click listener class that serves two actions on a search-history row, chosen by kind. Kind 0
 * sends the history entry to the holder's item-click handler; any other kind sends it to the
 * delete handler.
 */
package app.ui.adapter;

import android.view.View;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory;

public final class HistoryClickListener implements View.OnClickListener{

        public final int kind;
        public final SearchHistoryViewHolder owner;
        public final SearchHistory history;

        public HistoryClickListener(SearchHistoryViewHolder owner,SearchHistory history,int kind){
            super();
            this.kind = kind;
            this.owner = owner;
            this.history = history;
        }
        @Override
        public final void onClick(View v) {
            switch (this.kind) {
                default:
                    // Any kind other than 0 lands here, so a wrong kind value deletes rather than
                    // opens the entry.
                    owner.getDeleteClickListener().invoke(history);
                    break;
                case 0:
                    owner.getItemClickListener().invoke(history);
                    break;
            }
        }

    }
