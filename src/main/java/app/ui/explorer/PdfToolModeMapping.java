/*
 * Maps each PdfToolMode ordinal to a case number from 1 (ORGANIZE) to 7 (FORM) for switch
 * statements over the enum; any constant not listed keeps 0.
 */
package app.ui.explorer;

import com.solvinia.optimizer.data.model.PdfToolMode;

public abstract class PdfToolModeMapping {
  public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$PdfToolMode;

  static {
    int[] mapping = new int[PdfToolMode.values().length];
    // Each entry sits in its own try, so a constant absent at run time throws NoSuchFieldError for
    // that entry only, leaving it 0 while the rest are filled.
    try {
      mapping[PdfToolMode.ORGANIZE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[PdfToolMode.SIGN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[PdfToolMode.COMPRESS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[PdfToolMode.NUMBER.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[PdfToolMode.TO_IMAGES.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[PdfToolMode.PASSWORD.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[PdfToolMode.FORM.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$solvinia$optimizer$data$model$PdfToolMode = mapping;
  }
}
