package app.ads6;

/**
 * Abstract with no members; usable only as a base type.
 */
public abstract class CreativeAd {
}
