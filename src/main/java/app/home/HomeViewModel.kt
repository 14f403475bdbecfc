package app.home

import androidx.lifecycle.N_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.i0_2
import coroutines.CoroutineLauncher
import coroutines.Dispatchers
import coroutines.ExceptionHandlerKey
import data.repository.AppRepository
import handlers.IndexedExceptionHandler

class HomeViewModel(
    val appRepository: AppRepository
) : ViewModel() {

    val sketchesState = N_2<UiResult>()
    val categoriesState = N_2<UiResult>()
    val errorState = N_2<UiResult>()

    /**
     * Starts three loaders concurrently on IO, each with its own exception handler; their
     * finishing order is not fixed, and calling this again starts a new set without cancelling
     * earlier ones.
     */
    fun loadInitialData() {
        CoroutineLauncher.launch(
            i0_2.l(this),
            Dispatchers.IO + IndexedExceptionHandler(ExceptionHandlerKey, 3),
            block = LoadBeginnerLessons(this)
        )
        CoroutineLauncher.launch(
            i0_2.l(this),
            Dispatchers.IO + IndexedExceptionHandler(ExceptionHandlerKey, 5),
            block = LoadIntermediateLessons(this)
        )
        CoroutineLauncher.launch(
            i0_2.l(this),
            Dispatchers.IO + IndexedExceptionHandler(ExceptionHandlerKey, 4),
            block = LoadExpertLessons(this)
        )
    }
}
