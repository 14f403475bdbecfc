package app.home;

/**
 * Marker type for result values. ResultsCount implements it.
 */
public interface ResultState {
    /** The start page, before anything is searched. */
    ResultState INITIAL = NoOpLogger.second;
    /** A search is running. */
    ResultState SEARCHING = NoOpLogger.third;
    /** The search found nothing. */
    ResultState EMPTY = NoOpLogger.first;
}
