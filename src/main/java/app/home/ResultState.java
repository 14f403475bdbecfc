package app.home;

/**
 * Marker type for result values. ResultsCount implements it.
 */
public interface ResultState {}
