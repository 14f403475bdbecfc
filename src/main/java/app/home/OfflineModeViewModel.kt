package app.home

import androidx.lifecycle.ViewModel
import data.repository.OfflineModeRepository

/**
 * The categories downloaded for offline use, read through [offlineModeRepository].
 */
class OfflineModeViewModel(
    val offlineModeRepository: OfflineModeRepository
) : ViewModel()
