package app.ads6;

/** Something that can be released. */
public interface Releasable {
    /**
     * There is no return value, so callers cannot tell whether release did anything.
     */
    void release();
}
