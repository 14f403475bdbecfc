/*
 * Immutable triple linking a data class and a resource class to the Decoder between them, all set
 * once by the constructor.
 */
package app.mapping;

import load.Decoder;

public final class TypeBinding {
    public final Decoder decoder;
    public final Class dataClass;
    public final Class resourceClass;

    public TypeBinding(Class dataClass, Class resourceClass, Decoder decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }
}
