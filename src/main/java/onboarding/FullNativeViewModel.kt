package onboarding

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Counts the taps on the full-screen native onboarding page; the pages move on once it is
 * above 0.
 */
class FullNativeViewModel : ViewModel() {
    private val clickNumberState = MutableStateFlow(0)
    val clickNumber = clickNumberState.asStateFlow()

    fun increaseClickNumber() {
        clickNumberState.value += 1
    }
}
