/*
 * Builds two lookup tables from enum ordinals to switch case numbers. The first numbers the
 * thirteen listed SketchToolFunction constants 1 to 13 in listing order; the second does the same
 * for TypePhoto. Constants missing at run time are skipped through NoSuchFieldError, and unlisted
 * ones stay 0, which matches no case.
 */
package app.sketch.ui;

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction;
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto;

public abstract class SketchToolSwitchMap {
   public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$SketchToolFunction;
   public static final int[] $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$TypePhoto;

   static {
      // The size comes from values(), so the array covers every constant present at run time,
      // including any this block does not list.
      int[] toolMap = new int[SketchToolFunction.values().length];
      try {
         // Example: if OPACITY has ordinal 4, slot 4 gets 1, and a switch reading this array goes
         // to its case 1 for OPACITY.
         toolMap[SketchToolFunction.OPACITY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.LOCK.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.RECORD.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.FLASH.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.EXTEND.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.FLIP.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.REMOVE_BG.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.CROP.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.CAMERA.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.IMAGE.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.CAPTURE.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.ZOOM.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }
      try {
         toolMap[SketchToolFunction.GRID.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$SketchToolFunction = toolMap;
      // This TypePhoto table numbers WEB 2 and REMOTE 3, unlike the two separate TypePhoto tables
      // that give REMOTE 2 and WEB 3. Each number only has to agree with the switch that reads
      // this particular array.
      int[] photoMap = new int[TypePhoto.values().length];
      try {
         photoMap[TypePhoto.LOCAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         photoMap[TypePhoto.WEB.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         photoMap[TypePhoto.REMOTE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$draw$sketch$ardrawing$trace$anime$paint$data$model$TypePhoto = photoMap;
   }
}
