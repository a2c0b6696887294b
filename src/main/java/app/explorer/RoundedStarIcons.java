/*
 * Builds the filled rounded star icon on first use and caches it in a static field, so every later
 * call returns the same IconSlot. The shape is one closed contour, made of relative line and cubic
 * segments plus a few absolute points, filled with a solid black brush.
 */
package app.explorer;

import app.common.Utils;
import app.graphics.ColorUtils;
import app.graphics.SolidColorBrush;
import app.path.PathBuilder;
import app.vector.IconSlot;
import app.vector.ImageVectorBuilder;
import app.vector.VectorDefaults;

public abstract class RoundedStarIcons {

  public static IconSlot cachedStar;

  public static final IconSlot roundedStar() {
    // A non-null cache means an earlier call already built the icon, so path construction is
    // skipped.
    IconSlot current = cachedStar;
    if (current != null) return current;

    ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.Star", false);
    int fillType = VectorDefaults.DefaultFillType;
    SolidColorBrush brush = new SolidColorBrush(ColorUtils.Black);
    PathBuilder path = Utils.startPath(12.0F, 17.27F, 4.15F, 2.51F);
    // Relative segments are offsets from the current point, so the absolute lineTo calls below
    // re-anchor the outline at fixed coordinates.
    path.relativeCubicTo(0.76F, 0.46F, 1.69F, -0.22F, 1.49F, -1.08F);
    path.relativeLineTo(-1.1F, -4.72F);
    path.relativeLineTo(3.67F, -3.18F);
    path.relativeCubicTo(0.67F, -0.58F, 0.31F, -1.68F, -0.57F, -1.75F);
    path.relativeLineTo(-4.83F, -0.41F);
    path.relativeLineTo(-1.89F, -4.46F);
    path.relativeCubicTo(-0.34F, -0.81F, -1.5F, -0.81F, -1.84F, 0.0F);
    path.lineTo(9.19F, 8.63F);
    path.lineTo(4.36F, 9.04F);
    path.relativeCubicTo(-0.88F, 0.07F, -1.24F, 1.17F, -0.57F, 1.75F);
    path.relativeLineTo(3.67F, 3.18F);
    path.relativeLineTo(-1.1F, 4.72F);
    path.relativeCubicTo(-0.2F, 0.86F, 0.73F, 1.54F, 1.49F, 1.08F);
    // Returning to the start point (12, 17.27) before close makes the contour end exactly where it
    // began.
    path.lineTo(12.0F, 17.27F);
    path.close();
    // The nodes must be added before build, or the built icon would contain no path.
    ImageVectorBuilder.addPath(builder, path.nodes, brush);

    // Caching here is what makes the early return above work on later calls.
    cachedStar = builder.build();

    return cachedStar;
  }

}
