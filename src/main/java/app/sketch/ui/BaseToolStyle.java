/*
 * Holds three immutable resource ids for a tool; the constructor takes them in title, icon, label
 * order.
 */
package app.sketch.ui;

public abstract class BaseToolStyle {
   public final int iconRes;
   public final int labelRes;
   public final int titleRes;

   public BaseToolStyle(int titleRes, int iconRes, int labelRes) {
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.labelRes = labelRes;
   }
}
