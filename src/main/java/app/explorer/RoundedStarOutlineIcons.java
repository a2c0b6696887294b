/*
 * Builds the rounded star outline icon on first use and caches it in a static field, so every
 * later call returns the same IconSlot. Both contours go into one path filled with a solid black
 * brush: an outer star contour, then a smaller inner star contour that lies inside it.
 */
package app.explorer;

import app.common.Utils;
import app.graphics.ColorUtils;
import app.graphics.SolidColorBrush;
import app.path.PathBuilder;
import app.vector.IconSlot;
import app.vector.ImageVectorBuilder;
import app.vector.VectorDefaults;

public abstract class RoundedStarOutlineIcons {

  public static IconSlot cachedStarOutline;

  public static final IconSlot roundedStarOutline() {
    IconSlot current = cachedStarOutline;
    // A non-null cache means an earlier call already built the icon, so path construction is
    // skipped.
    if (current != null) return current;

    ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.StarOutline", false);
    int fillType = VectorDefaults.DefaultFillType;
    SolidColorBrush brush = new SolidColorBrush(ColorUtils.Black);
    // The outer contour starts at (19.65, 9.04); relative segments that follow are offsets from
    // the current point.
    PathBuilder path = Utils.startPath(19.65F, 9.04F, -4.84F, -0.42F);
    path.relativeLineTo(-1.89F, -4.45F);
    path.relativeCubicTo(-0.34F, -0.81F, -1.5F, -0.81F, -1.84F, 0.0F);
    path.lineTo(9.19F, 8.63F);
    path.relativeLineTo(-4.83F, 0.41F);
    path.relativeCubicTo(-0.88F, 0.07F, -1.24F, 1.17F, -0.57F, 1.75F);
    path.relativeLineTo(3.67F, 3.18F);
    path.relativeLineTo(-1.1F, 4.72F);
    path.relativeCubicTo(-0.2F, 0.86F, 0.73F, 1.54F, 1.49F, 1.08F);
    path.relativeLineTo(4.15F, -2.5F);
    path.relativeLineTo(4.15F, 2.51F);
    path.relativeCubicTo(0.76F, 0.46F, 1.69F, -0.22F, 1.49F, -1.08F);
    path.relativeLineTo(-1.1F, -4.73F);
    path.relativeLineTo(3.67F, -3.18F);
    path.relativeCubicTo(0.67F, -0.58F, 0.32F, -1.68F, -0.56F, -1.75F);
    // Closing here ends the outer contour; moveTo then starts a separate inner contour instead of
    // joining the two.
    path.close();
    // The inner contour runs from (12, 15.4) round through (12, 6.1) and back, staying inside the
    // outer star.
    path.moveTo(12.0F, 15.4F);
    path.relativeLineTo(-3.76F, 2.27F);
    path.relativeLineTo(1.0F, -4.28F);
    path.relativeLineTo(-3.32F, -2.88F);
    path.relativeLineTo(4.38F, -0.38F);
    path.lineTo(12.0F, 6.1F);
    path.relativeLineTo(1.71F, 4.04F);
    path.relativeLineTo(4.38F, 0.38F);
    path.relativeLineTo(-3.32F, 2.88F);
    path.relativeLineTo(1.0F, 4.28F);
    path.lineTo(12.0F, 15.4F);
    path.close();
    // Both contours are passed as one node list, so they are filled together with the same brush.
    ImageVectorBuilder.addPath(builder, path.nodes, brush);

    // Caching here is what makes the early return above work on later calls.
    cachedStarOutline = builder.build();

    return cachedStarOutline;
  }

}
