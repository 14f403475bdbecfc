/*
 * Builds a ResultLoader for a data object and its LoadConfig.
 */
package app.decode;

import app.config.LoadConfig;

public interface LoaderFactory {

    public ResultLoader create(Object obj, LoadConfig config);
}
