package app.ads6;

/** Generic boolean callback. */
public interface BooleanCallback {
    /**
     * The result is a primitive boolean, so it is never null.
     */
    void onResult(boolean result);
}
