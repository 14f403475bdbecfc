/*
 * Final class with no fields or methods, so its instances hold no state.
 */
package app.ads6;

public final class EmptyPlaceholder {
}
