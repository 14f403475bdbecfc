/*
 * Four public ints, each 0 until set; nothing here enforces an order or unit.
 */
package app.values;

public final class Insets {
    public int first;
    public int second;
    public int third;
    public int fourth;
}
