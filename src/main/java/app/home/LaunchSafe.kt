package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Starts [job] in the view model's scope on [context]; a failure is printed and ends only that job.
 */
fun ViewModel.launchSafe(context: CoroutineContext, job: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(context + CoroutineExceptionHandler { _, e -> e.printStackTrace() }, block = job)
