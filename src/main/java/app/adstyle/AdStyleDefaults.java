/*
 * Supplies two shared ready-made styles. STANDARD has no icon and uses the same value for both
 * primary and accent color. WITH_ICON sets every field, including an icon.
 */
package app.adstyle;

public final class AdStyleDefaults extends AdStyle {
    public static final AdStyleDefaults STANDARD = new AdStyleDefaults(2131100679, null, 2131231059, 2131231057, 2131100679, 2131099732);
    public static final AdStyleDefaults WITH_ICON = new AdStyleDefaults(2131100793, 2131231784, 2131231060, 2131231058, 2131100711, 2131099914);

    public AdStyleDefaults(int primaryColorRes, Integer iconRes, int backgroundRes, int buttonBackgroundRes, int accentColorRes, int secondaryColorRes) {
        super(primaryColorRes, iconRes, backgroundRes, buttonBackgroundRes, accentColorRes, secondaryColorRes);
    }
}
