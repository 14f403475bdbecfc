/*
 * Holds the app repository and two LiveData lists of files. On creation it starts two loaders at
 * the same time on the IO dispatcher and waits for both to finish.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.repository.AppRepository
import data.repository.SketchRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.io.File

class StartupViewModel(
    @JvmField val appRepository: AppRepository,
    sketchRepository: SketchRepository
) : ViewModel() {

    @JvmField
    val categories = MutableLiveData<List<File>>()
    @JvmField
    val favourites = MutableLiveData<List<File>>()

    init {
        viewModelScope.launch {
            listOf(
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
                    CategoryListLoader(this@StartupViewModel, null).invokeSuspend(Unit)
                },
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
                    StatusLoader(this@StartupViewModel, null).invokeSuspend(Unit)
                }
            ).joinAll()
        }
    }
}
