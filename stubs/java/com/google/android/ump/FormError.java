// Stand-in for Google's User Messaging Platform (UMP) consent SDK, not the real SDK: only the members
// the app calls. An error that a consent request or form reports.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
