/*
 * SdkException for an empty or null URL; the constructor passes message, cause and int straight to
 * SdkException.
 */
package app.ads6;

import app.ads.util.SdkException;

public final class EmptyUrlException extends SdkException {
    public static final EmptyUrlException INSTANCE_EMPTY_URL = new EmptyUrlException("Empty or null URL", null, 4);

    public EmptyUrlException(String str, Throwable th, int i) {
        super(str, th, i);
    }
}
