/*
 * Immutable pair of doubles with value equality; the no-argument constructor gives 0.0 by 0.0.
 */
package app.ads6;

/**
 * Double-precision width/height pair.
 */
public final class DoubleSize2 {
    public final double width;
    public final double height;

    public DoubleSize2(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public DoubleSize2() {
        this(0.0, 0.0);
    }

    @Override
    public String toString() {
        return "DoubleSize2(width=" + this.width + ", height=" + this.height + ")";
    }

    @Override
    public int hashCode() {
        // Mixes the two hashes with multiplier 31, so width 1.0 with height 2.0 and the swapped
        // pair usually hash apart.
        return (Double.hashCode(this.width) * 31) + Double.hashCode(this.height);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DoubleSize2)) return false;
        DoubleSize2 that = (DoubleSize2) other;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching
        // Double.hashCode.
        return Double.compare(this.width, that.width) == 0
                && Double.compare(this.height, that.height) == 0;
    }
}
