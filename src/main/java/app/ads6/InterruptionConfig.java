/*
 * Value holder for an audio focus type that the constructor always sets to 3, so every instance
 * equals every other and prints as InterruptionConfig(audioFocusType=3).
 */
package app.ads6;

import stringutil.StringFormatHelper;

public final class InterruptionConfig {
    public final int audioFocusType;

    public InterruptionConfig() {
        this.audioFocusType = 3;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof InterruptionConfig) ? false : this.audioFocusType == ((InterruptionConfig) other).audioFocusType;
    }

    public final int hashCode() {
        return Integer.hashCode(this.audioFocusType);
    }

    public final String toString() {
        return StringFormatHelper.finishWithInt(this.audioFocusType, ")", new StringBuilder("InterruptionConfig(audioFocusType="));
    }
}
