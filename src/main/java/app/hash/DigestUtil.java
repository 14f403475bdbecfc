/*
 * Turns a string into hex text of its message digest, using one digest instance that is created at
 * class load and shared by all callers.
 */
package app.hash;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class DigestUtil {
    public static final MessageDigest digester;
    public static final char[] hexChars;

    static {
        MessageDigest messageDigest = null;
        try {
            // If this lookup throws NoSuchAlgorithmException, digester stays null and every call
            // returns an empty string.
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException ignored) {
        }
        digester = messageDigest;
        hexChars = new char[]{};
    }

    /**
     * Returns the hex digest of a string, or an empty string when no digest is available or the input is empty.
     */
    public static String hexDigest(String input) {
        if (digester == null || TextUtils.isEmpty(input)) {
            return "";
        }

        byte[] bytes;
        // MessageDigest keeps internal state, so the shared instance is used only under a
        // class-wide lock.
        synchronized (DigestUtil.class) {
            bytes = digester.digest(input.getBytes(Charset.forName("UTF-8")));
        }

        String result;
        // An empty digest gives null, unlike the empty string returned for empty input.
        if (bytes == null || bytes.length == 0) {
            result = null;
        } else {
            char[] buff = new char[bytes.length << 1];
            int i = 0;
            for (byte b : bytes) {
                // Each byte yields two chars, high nibble first. Byte -1 masks to 0xF0 and shifts
                // to index 15, and its low nibble is also 15; masking before the shift keeps the
                // sign out of the index.
                int in = b & 0xF0;
                int next = i + 1;
                buff[i] = hexChars[in >> 4];
                i = next + 1;
                buff[next] = hexChars[b & 0x0F];
            }
            result = new String(buff);
        }
        return result;
    }
}
