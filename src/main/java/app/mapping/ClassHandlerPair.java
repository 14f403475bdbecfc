/*
 * Immutable pair that ties a class to the DataFetcher handling it; both fields are fixed by the
 * constructor.
 */
package app.mapping;

import load.DataFetcher;

public final class ClassHandlerPair {
    public final DataFetcher handler;
    public final Class clazz;

    public ClassHandlerPair(Class clazz, DataFetcher handler) {
        this.clazz = clazz;
        this.handler = handler;
    }
}
