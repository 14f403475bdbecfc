/*
 * Immutable ProgressTarget holding a double fraction, with equality, hashing and toString all
 * based on that one value.
 */
package app.ads6;

import app.playback.ProgressTarget;

public final class Fraction extends ProgressTarget {
    public final double fraction;

    public Fraction(double d) {
        this.fraction = d;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Fraction)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, matching Double.hashCode
        // so that equal objects hash alike.
        return Double.compare(this.fraction, ((Fraction) other).fraction) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.fraction);
    }

    @Override
    public final String toString() {
        return "Fraction(fraction=" + this.fraction + ")";
    }
}
