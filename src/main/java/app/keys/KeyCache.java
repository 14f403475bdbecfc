/*
 * Holds one shared, thread-safe map, raw-typed, used by all callers.
 */
package app.keys;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap();
}
