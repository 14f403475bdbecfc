/*
 * Combines an int id with another digest key, so equal pairs give the same digest, equals result
 * and hash code.
 */
package app.keys;

import app.helpers.MathUtil;

import cache.DigestKey;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeyPair implements DigestKey {
    public final int id;
    public final DigestKey key;

    public IntKeyPair(int i, DigestKey digestKey) {
        this.id = i;
        this.key = digestKey;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The inner key's bytes go first, then the id as four big-endian bytes; for id 1 these are
        // 00 00 00 01.
        this.key.updateDigest(messageDigest);
        ByteBuffer put = ByteBuffer.allocate(4).putInt(this.id);
        messageDigest.update(put.array());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (!(obj instanceof IntKeyPair)) {
            return false;
        }
        IntKeyPair intKeyPair = (IntKeyPair) obj;
        int otherId = intKeyPair.id;
        // Equality needs both the same id and inner keys that are equal by their own equals.
        if (this.id == otherId && this.key.equals(intKeyPair.key)) {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int i = this.id;
        return MathUtil.hash(i, this.key);
    }
}
