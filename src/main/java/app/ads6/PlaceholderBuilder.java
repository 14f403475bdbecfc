/*
 * Final class with no fields or methods; it adds no state or behavior.
 */
package app.ads6;

public final class PlaceholderBuilder {
}
