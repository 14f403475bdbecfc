/*
 * An empty ViewModel: it exposes no fields or methods beyond ViewModel's own.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SearchViewModel extends ViewModel {
    public SearchViewModel() {
        new MutableLiveData("");
    }
}
