/*
 * Maps TypePhoto ordinals to switch case numbers: LOCAL 1, REMOTE 2, WEB 3, matching
 * PhotoTypeOrdinalMap. Unlisted constants stay 0.
 */
package app.sketch.ui;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto;

public abstract class TypePhotoSwitchMap {
   public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$TypePhoto;

   static {
      int[] map = new int[TypePhoto.values().length];
      // If a constant is missing at run time, the error is caught and the remaining entries are
      // still filled.
      try {
         map[TypePhoto.LOCAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[TypePhoto.REMOTE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[TypePhoto.WEB.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$TypePhoto = map;
   }
}
