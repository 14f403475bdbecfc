/*
 * Marker for the released state; equality is by type and the hash is a fixed constant, so every
 * ReleasedState instance compares and hashes alike.
 */
package app.ads6;

import app.util2.MiscUtils;

/**
 * Singleton state meaning "released".
 */
public final class ReleasedState extends MiscUtils {
    public static final ReleasedState INSTANCE = new ReleasedState();

    public ReleasedState() {
        super(0);
    }

    @Override
    public String toString() {
        return "Released";
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ReleasedState;
    }

    @Override
    public int hashCode() {
        return 1919674705;
    }
}
