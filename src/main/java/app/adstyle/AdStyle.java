/*
 * Bundles six final style values for an ad, set once through the constructor, so that subclasses
 * and constants can fix a complete look in one call.
 */
package app.adstyle;

public abstract class AdStyle {
    public final int primaryColorRes;
    /**
     * Boxed so that a style can leave out the icon. The STANDARD default passes null here.
     */
    public final Integer iconRes;
    public final int backgroundRes;
    public final int buttonBackgroundRes;
    public final int accentColorRes;
    public final int secondaryColorRes;

    public AdStyle(int primaryColorRes, Integer iconRes, int backgroundRes, int buttonBackgroundRes, int accentColorRes, int secondaryColorRes) {
        this.primaryColorRes = primaryColorRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.buttonBackgroundRes = buttonBackgroundRes;
        this.accentColorRes = accentColorRes;
        this.secondaryColorRes = secondaryColorRes;
    }
}
