package app.home

/** A screen's result that its collectors act on, such as [ErrorState]. */
abstract class UiState
