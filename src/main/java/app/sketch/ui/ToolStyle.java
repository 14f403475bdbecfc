/*
 * Two fixed tool style presets, each passing title, icon and label resource ids up to
 * BaseToolStyle.
 */
package app.sketch.ui;

public final class ToolStyle extends BaseToolStyle {
   public static final ToolStyle PRIMARY = new ToolStyle(2131099895, 2131231148, 2131231606);
   public static final ToolStyle SECONDARY = new ToolStyle(2131100778, 2131231149, 2131231607);

   public ToolStyle(int titleRes, int iconRes, int labelRes) {
      super(titleRes, iconRes, labelRes);
   }
}
