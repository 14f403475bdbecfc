/*
 * bundleParamTypes describes a single Bundle parameter, in the form that reflective method or
 * constructor lookups take.
 */
package app.values;

import android.os.Bundle;

import app.collection.ObjectPool;

public abstract class BundleTypes {
    public static final Class[] bundleParamTypes = new Class[]{Bundle.class};
    public static final ObjectPool defaultInstance = new ObjectPool(0);
}
