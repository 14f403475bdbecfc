/*
 * Immutable ProgressTarget holding a time in milliseconds, with equality and hashing based on that
 * long alone.
 */
package app.ads6;

import app.log.AdLog;
import app.playback.ProgressTarget;

public final class TimeMs extends ProgressTarget {
    public final long millis;

    public TimeMs(long j) {
        this.millis = j;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeMs)) {
            return false;
        }
        return this.millis == ((TimeMs) other).millis;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.millis);
    }

    @Override
    public final String toString() {
        // Hands the builder, the millis value and a closing parenthesis to AdLog.buildString to
        // produce the text.
        return AdLog.buildString(new StringBuilder("TimeMs(ms="), this.millis, ")");
    }
}
