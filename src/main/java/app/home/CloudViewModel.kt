package app.home

import androidx.lifecycle.ViewModel
import app.support.requests.SupportRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.random.Random

class CloudViewModel(
    private val repository: SupportRepository,
) : ViewModel() {

    private val loadingState = MutableStateFlow<Any>(CloudLoadingState)
    val loading = loadingState.asStateFlow()

    val itemsState = MutableStateFlow<Any>(CloudItemsState)
    val items = itemsState.asStateFlow()

    val flagState = MutableStateFlow(false)
    val flag = flagState.asStateFlow()

    companion object {

        // Returns 10 characters, each picked independently from the 62 letters and digits, so
        // there are 62^10 possible ids. Uniqueness is never checked.
        fun randomId(): String {

            val chars =
                ('A'..'Z') + ('a'..'z') + ('0'..'9')
            val randomString = (1..10)
                .map { chars[Random.nextInt(chars.size)] }
                .joinToString ("")

            return randomString
        }
    }
}

/** The initial value of [CloudViewModel.loading], before anything has loaded. */
object CloudLoadingState

/** The initial value of [CloudViewModel.items], before any item has loaded. */
object CloudItemsState
