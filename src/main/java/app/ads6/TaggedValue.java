package app.ads6;

/**
 * A {@link VastException} carrying a string and an integer value.
 */
public final class TaggedValue extends VastException {
    public TaggedValue(String adUnitId, Integer value) {
        // Both values go to VastException unchanged, and the Integer may be null.
        super(adUnitId, value);
    }
}
