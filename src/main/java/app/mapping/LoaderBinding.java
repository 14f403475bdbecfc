/*
 * Immutable binding of a model class to the Loader used for it, set once by the constructor.
 */
package app.mapping;

import load.Loader;

public final class LoaderBinding {
    public final Class modelClass;
    public final Loader factory;

    public LoaderBinding(Class modelClass, Loader factory) {
        this.modelClass = modelClass;
        this.factory = factory;
    }
}
