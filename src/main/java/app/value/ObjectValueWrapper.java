/*
 * Wraps any object by passing it straight to ResourceHolder.
 */
package app.value;

import app.resource.ResourceHolder;

public final class ObjectValueWrapper extends ResourceHolder {
   public ObjectValueWrapper(Object any) {
      super(any);
   }
}
