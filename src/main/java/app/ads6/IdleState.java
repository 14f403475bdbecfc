/*
 * Singleton state named Idle: all IdleState objects are equal, share one constant hash code and
 * print as Idle.
 */
package app.ads6;

import app.util2.MiscUtils;

public final class IdleState extends MiscUtils {
    /**
     * Shared instance, so callers need not construct new ones.
     */
    public static final IdleState instance = new IdleState();

    public IdleState() {
        super(0);
    }

    public final String toString() {
        return "Idle";
    }

    public final int hashCode() {
        return 109869544;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return !(other instanceof IdleState) ? false : true;
    }
}
