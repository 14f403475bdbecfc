package app.home

/**
 * A result state that a view model hands to its screen's collector; ErrorState is the failed one.
 */
abstract class UiState
