/*
 * Wraps any non-null object as a digest key, using its toString text for the digest and its own
 * equals and hashCode for map use.
 */
package app.keys;

import app.helpers.ArgumentChecks;

import cache.DigestKey;

import java.security.MessageDigest;

import app.ui.HashUtils;

public final class ObjectKey implements DigestKey {
    public final Object value;

    public ObjectKey(Object obj) {
        // Rejecting null here lets every method below dereference value without a check.
        ArgumentChecks.checkNotNull(obj, "Argument must not be null");
        this.value = obj;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Two values with the same toString text give the same digest even if equals says they
        // differ, so the digest follows the text while map lookups follow equals.
        String obj = this.value.toString();
        messageDigest.update(obj.getBytes(DigestKey.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        ObjectKey objectKey = (ObjectKey) obj;
        Object obj2 = this.value;
        return obj2.equals(objectKey.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ObjectKey{object=");
        Object obj = this.value;
        // Produces text such as ObjectKey{object=...} with the value's own text inside the braces.
        return HashUtils.appendObject(builder, obj, '}');
    }
}
