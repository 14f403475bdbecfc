/*
 * Maps each TypePhoto ordinal to a switch case number: LOCAL 1, REMOTE 2, WEB 3. Any constant not
 * listed keeps 0.
 */
package app.sketch.ui;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto;

public abstract class PhotoTypeOrdinalMap {
   public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$TypePhoto;

   static {
      int[] map = new int[TypePhoto.values().length];
      // A NoSuchFieldError here means the constant is absent at run time, and its slot then stays
      // 0.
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
