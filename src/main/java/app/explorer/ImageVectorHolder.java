/*
 * Holds one shared static ImageVector slot, null until some code assigns it.
 */
package app.explorer;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class ImageVectorHolder {
  public static ImageVector cachedVector;
}
