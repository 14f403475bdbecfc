/*
 * Three distinct shared instances of an empty ResultState implementation; they differ only by
 * identity.
 */
package app.home;

public final class NoOpLogger implements ResultState {
    public static final NoOpLogger first = new NoOpLogger();
    public static final NoOpLogger second = new NoOpLogger();
    public static final NoOpLogger third = new NoOpLogger();
}
