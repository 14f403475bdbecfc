/*
 * Immutable width and height pair stored as doubles and compared field by field.
 */
package app.ads6;

public final class DoubleSize {
    public final double width;
    public final double height;

    public DoubleSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public final String toString() {
        return "DoubleSize(width=" + this.width + ", height=" + this.height + ")";
    }

    public final int hashCode() {
        return (Double.hashCode(this.width) * 31) + Double.hashCode(this.height);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DoubleSize)) {
            return false;
        }
        DoubleSize doubleSize = (DoubleSize) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal sizes always hash alike.
        return Double.compare(this.width, doubleSize.width) == 0 && Double.compare(this.height, doubleSize.height) == 0;
    }
}
