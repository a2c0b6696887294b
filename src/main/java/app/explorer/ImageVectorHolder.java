package app.explorer;

import app.vector.IconSlot;

public abstract class ImageVectorHolder {
  /**
   * Null until assigned; nothing in this class sets it.
   */
  public static IconSlot cachedVector;
}
