/*
 * Builds a vector icon once and caches it in a static field, so later calls return the same
 * IconSlot. The image has two filled paths in the same default colour. The first is an outline
 * traced with arcs and lines from a start point. The second is a small closed shape drawn from an
 * absolute move followed by relative segments.
 */
package app.explorer;

import app.common.ClassChainRegistry;
import app.graphics.ColorUtils;
import app.graphics.SolidColorBrush;
import app.vector.ArcNode;
import app.vector.CloseNode;
import app.vector.IconSlot;
import app.vector.ImageVectorBuilder;
import app.vector.MoveNode;
import app.vector.RelativeArcNode;
import app.vector.RelativeLineNode;
import app.vector.VectorDefaults;
import app.vectorpath.VectorPathBuilder;
import java.util.ArrayList;

public abstract class SpeedIcon {
   public static IconSlot speedIcon;

   public static final IconSlot getSpeedIcon() {
      // The null check and the store are not synchronised, so concurrent first calls may each
      // build an icon; calls after the store return the stored one.
      IconSlot icon = speedIcon;
      if (icon != null) {
         return icon;
      } else {
         ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.Speed", false);
         int fillType = VectorDefaults.defaultFillType;
         long color = ColorUtils.defaultColor;
         SolidColorBrush brush = new SolidColorBrush(color);
         VectorPathBuilder path = ClassChainRegistry.startPath(19.46F, 10.0F);
         path.arcBy(1.0F, 1.0F, -0.07F, 1.0F, false);
         path.arcBy(7.55F, 7.55F, 0.52F, 1.81F, true);
         path.arcBy(8.0F, 8.0F, -0.69F, 4.73F, true);
         path.arcBy(1.0F, 1.0F, -0.89F, 0.53F, true);
         path.horizontalLineTo(5.68F);
         path.arcBy(1.0F, 1.0F, -0.89F, -0.54F, true);
         // nodes is the path builder's own list, so ArcNode entries added to it directly fall in
         // order between the arcBy segments.
         ArrayList nodes = path.nodes;
         nodes.add(new ArcNode(8.0F, 8.0F, 13.0F, 6.06F, true));
         path.arcBy(7.69F, 7.69F, 2.11F, 0.56F, true);
         path.arcBy(1.0F, 1.0F, 1.0F, -0.07F, false);
         path.arcBy(1.0F, 1.0F, -0.17F, -1.76F, false);
         nodes.add(new ArcNode(10.0F, 10.0F, 3.35F, 19.0F, false));
         path.arcBy(2.0F, 2.0F, 1.72F, 1.0F, false);
         path.horizontalLineBy(13.85F);
         path.arcBy(2.0F, 2.0F, 1.74F, -1.0F, false);
         path.arcBy(10.0F, 10.0F, 0.55F, -8.89F, false);
         path.arcBy(1.0F, 1.0F, -1.75F, -0.11F, false);
         path.close();
         // The outline path is added to the image before the second path.
         ImageVectorBuilder.addPath(builder, nodes, brush);
         // A new brush of the same colour is created for the second path instead of reusing the
         // first one.
         brush = new SolidColorBrush(color);
         // 32 is only the initial capacity; four nodes are added.
         ArrayList needleNodes = new ArrayList(32);
         needleNodes.add(new MoveNode(10.59F, 12.59F));
         needleNodes.add(new RelativeArcNode(2.0F, 2.0F, false, false, 2.83F, 2.83F));
         needleNodes.add(new RelativeLineNode(5.66F, -8.49F));
         needleNodes.add(CloseNode.INSTANCE);
         ImageVectorBuilder.addPath(builder, needleNodes, brush);
         icon = builder.build();
         // Stored before returning, so later calls skip the build.
         speedIcon = icon;
         return icon;
      }
   }
}
