/*
 * Four mutable int fields starting at 0; nothing here gives them units.
 */
package app.values;

public final class Margins {
    public int first;
    public int second;
    public int third;
    public int fourth;
}
