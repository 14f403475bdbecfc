/*
 * Contract for string-keyed storage: look up, load or store entries by key and read or set an
 * integer rank.
 */
package app.ads6;

import android.content.Context;

/** Keyed storage of requests with rank support. */
public interface Storage {
    void init(Context context);
    boolean contains(String key);
    AdSessionRequest load(String key);
    int getRank(AdSessionRequest key);
    void setValue(String key, int rank, boolean downRanked);
    void store(String key, String value, boolean ranked, AppRequestCallback ranker);
}
