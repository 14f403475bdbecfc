/*
 * A digest key with no content: updateDigest adds no bytes, and one shared INSTANCE serves
 * everywhere.
 */
package app.keys;

import cache.DigestKey;

import java.security.MessageDigest;

public final class EmptySignature implements DigestKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Leaving the digest untouched means wrapping this key adds nothing to a combined hash.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
