/*
 * A mutable pair of booleans, both false until a caller sets them.
 */
package app.values;

public final class Flags {
    public boolean first;
    public boolean second;
}
