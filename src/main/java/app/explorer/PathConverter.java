/*
 * Draws a list of vector path segments into the Android Path held by an AndroidPathWrapper.
 * applySegments walks the list once, tracking the current point, the start of the current subpath
 * and the last cubic control point, so relative, horizontal, vertical, reflected and arc segments
 * become absolute Path calls. Arcs go through addArc, which maps the ellipse onto a unit circle,
 * finds its center and appends cubic curves of at most π/4 each.
 */
package app.explorer;

import android.graphics.Path;

import java.util.List;

import drawing.AndroidPathWrapper;
import drawing.PathWrapper;
import vectorpath.ArcSegment;
import vectorpath.CloseSegment;
import vectorpath.CurveSegment;
import vectorpath.HorizontalSegment;
import vectorpath.LineSegment;
import vectorpath.MoveSegment;
import vectorpath.PathSegment;
import vectorpath.ReflectiveCurveSegment;
import vectorpath.RelativeArcSegment;
import vectorpath.RelativeCurveSegment;
import vectorpath.RelativeHorizontalSegment;
import vectorpath.RelativeLineSegment;
import vectorpath.RelativeMoveSegment;
import vectorpath.RelativeReflectiveCurveSegment;
import vectorpath.RelativeVerticalSegment;
import vectorpath.VerticalSegment;

public abstract class PathConverter {
    /**
     * Replaces the contents of {@code path} with the segments of {@code list},
     * keeping the path's fill type.
     */
    public static final void applySegments(List list, PathWrapper path) {
        // Only an AndroidPathWrapper works here; any other PathWrapper fails with
        // ClassCastException.
        AndroidPathWrapper androidPath = (AndroidPathWrapper) path;
        // The fill type is captured as 1 for EVEN_ODD, else 0, before rewind clears the contours,
        // then handed back through the wrapper so the caller's setting carries over.
        int fillType = androidPath.path.getFillType() == Path.FillType.EVEN_ODD ? 1 : 0;
        androidPath.path.rewind();
        androidPath.setFillType(fillType);
        PathSegment prev;
        // prev only feeds the reflective-curve checks; at index 0 it is the first segment itself,
        // and an empty list draws nothing after the rewind.
        if (list.isEmpty()) {
            prev = CloseSegment.INSTANCE;
        } else {
            prev = (PathSegment) list.get(0);
        }
        int size = list.size();
        int index = 0;
        // Walk state starts at the origin: the current point, the last cubic's second control
        // point in absolute terms, and the subpath start that a close returns to.
        float currentX = 0.0f;
        float currentY = 0.0f;
        float controlX = 0.0f;
        float controlY = 0.0f;
        float subpathStartX = 0.0f;
        float subpathStartY = 0.0f;
        while (index < size) {
            PathSegment seg = (PathSegment) list.get(index);
            Path target = androidPath.path;
            // Closing moves the current point back to the subpath start and resets the control
            // point there.
            if (seg instanceof CloseSegment) {
                target.close();
                currentX = subpathStartX;
                controlX = currentX;
                currentY = subpathStartY;
                controlY = currentY;
            } else if (seg instanceof RelativeMoveSegment) {
                // A relative move shifts the current point by the segment's offset.
                RelativeMoveSegment move = (RelativeMoveSegment) seg;
                currentX += move.dx;
                currentY += move.dy;
                target.rMoveTo(move.dx, move.dy);
                // A later close returns to this new point.
                subpathStartX = currentX;
                subpathStartY = currentY;
            } else if (seg instanceof MoveSegment) {
                MoveSegment move = (MoveSegment) seg;
                currentX = move.x;
                currentY = move.y;
                target.moveTo(currentX, currentY);
                subpathStartY = currentY;
                subpathStartX = currentX;
            } else if (seg instanceof RelativeLineSegment) {
                RelativeLineSegment line = (RelativeLineSegment) seg;
                target.rLineTo(line.dx, line.dy);
                currentX += line.dx;
                currentY += line.dy;
            } else if (seg instanceof LineSegment) {
                LineSegment line = (LineSegment) seg;
                currentY = line.y;
                androidPath.lineTo(line.x, currentY);
                currentX = line.x;
            } else if (seg instanceof RelativeHorizontalSegment) {
                RelativeHorizontalSegment horizontal = (RelativeHorizontalSegment) seg;
                target.rLineTo(horizontal.dx, 0.0f);
                currentX += horizontal.dx;
            } else if (seg instanceof HorizontalSegment) {
                HorizontalSegment horizontal = (HorizontalSegment) seg;
                // Horizontal and vertical lines reuse the other coordinate of the current point,
                // so every other case must keep that point up to date.
                androidPath.lineTo(horizontal.x, currentY);
                currentX = horizontal.x;
            } else if (seg instanceof RelativeVerticalSegment) {
                RelativeVerticalSegment vertical = (RelativeVerticalSegment) seg;
                target.rLineTo(0.0f, vertical.dy);
                currentY += vertical.dy;
            } else if (seg instanceof VerticalSegment) {
                VerticalSegment vertical = (VerticalSegment) seg;
                androidPath.lineTo(currentX, vertical.y);
                currentY = vertical.y;
            } else if (seg instanceof RelativeCurveSegment) {
                RelativeCurveSegment curve = (RelativeCurveSegment) seg;
                target.rCubicTo(curve.dx1, curve.dy1, curve.dx2, curve.dy2, curve.dx3, curve.dy3);
                // The control point is made absolute from the old current point, so these lines
                // must run before the current point advances.
                controlX = curve.dx2 + currentX;
                controlY = curve.dy2 + currentY;
                currentX += curve.dx3;
                currentY += curve.dy3;
            } else if (seg instanceof CurveSegment) {
                CurveSegment curve = (CurveSegment) seg;
                target.cubicTo(curve.x1, curve.y1, curve.x2, curve.y2, curve.x3, curve.y3);
                controlX = curve.x2;
                controlY = curve.y2;
                currentX = curve.x3;
                currentY = curve.y3;
            } else if (seg instanceof RelativeReflectiveCurveSegment) {
                // First control point mirrors the previous curve's last control point
                float reflectedDx;
                float reflectedDy;
                if (prev.isCurve) {
                    // The offset from the last control point to the current point, applied again
                    // from the current point, mirrors it: current (10, 0) with control (8, 2)
                    // gives offset (2, -2), so the first control lands at (12, -2); after a
                    // non-curve the offset is zero.
                    reflectedDx = currentX - controlX;
                    reflectedDy = currentY - controlY;
                } else {
                    reflectedDx = 0.0f;
                    reflectedDy = 0.0f;
                }
                RelativeReflectiveCurveSegment curve = (RelativeReflectiveCurveSegment) seg;
                target.rCubicTo(reflectedDx, reflectedDy, curve.dx1, curve.dy1, curve.dx2, curve.dy2);
                // dx1 is this curve's second control point, made absolute before the current point
                // moves.
                controlX = curve.dx1 + currentX;
                controlY = curve.dy1 + currentY;
                currentX += curve.dx2;
                currentY += curve.dy2;
            } else if (seg instanceof ReflectiveCurveSegment) {
                if (prev.isCurve) {
                    // The mirrored point is written into currentX and currentY, which then serve
                    // as the absolute first control point until the end point overwrites them; the
                    // numbers above give (12, -2).
                    float two = 2;
                    currentX = currentX * two - controlX;
                    currentY = two * currentY - controlY;
                }
                ReflectiveCurveSegment curve = (ReflectiveCurveSegment) seg;
                target.cubicTo(currentX, currentY, curve.x1, curve.y1, curve.x2, curve.y2);
                controlX = curve.x1;
                controlY = curve.y1;
                currentX = curve.x2;
                currentY = curve.y2;
            } else if (seg instanceof RelativeArcSegment) {
                RelativeArcSegment arc = (RelativeArcSegment) seg;
                // The end point is the current point plus the offset; the arc is drawn with
                // rotation 0 and the control point is reset to the end.
                float endX = arc.dx + currentX;
                float endY = arc.dy + currentY;
                addArc(androidPath, currentX, currentY, endX, endY, arc.radiusX, arc.radiusY, 0.0f, arc.largeArc, arc.sweep);
                currentX = endX;
                controlX = currentX;
                currentY = endY;
                controlY = currentY;
            } else if (seg instanceof ArcSegment) {
                ArcSegment arc = (ArcSegment) seg;
                double endX = arc.x;
                float endY = arc.y;
                // Absolute arcs are drawn with no rotation.
                addArc(androidPath, currentX, currentY, endX, endY, arc.radiusX, arc.radiusY, 0.0f, arc.largeArc, arc.sweep);
                currentX = arc.x;
                controlX = currentX;
                currentY = endY;
                controlY = currentY;
            }
            // prev becomes the segment just drawn when the next one checks isCurve.
            index++;
            prev = seg;
        }
    }

    /**
     * Appends an elliptical arc from (startX, startY) to (endX, endY) to
     * {@code path} as a series of cubic Bézier curves.
     */
    public static final void addArc(PathWrapper path, double startX, double startY, double endX, double endY,
            double radiusX, double radiusY, double rotationDegrees, boolean largeArc, boolean sweep) {
        // Degrees to radians; the cosine and sine are reused below in both directions of the
        // transform.
        double rotation = rotationDegrees / 180 * 3.141592653589793;
        double cosRotation = Math.cos(rotation);
        double sinRotation = Math.sin(rotation);
        // End points in the unit-circle space of the ellipse
        double x0 = (startY * sinRotation + startX * cosRotation) / radiusX;
        double y0 = (startY * cosRotation + -startX * sinRotation) / radiusY;
        double x1 = (endY * sinRotation + endX * cosRotation) / radiusX;
        double y1 = (endY * cosRotation + -endX * sinRotation) / radiusY;
        // dx, dy is the chord and midX, midY its midpoint, both in unit-circle space.
        double dx = x0 - x1;
        double dy = y0 - y1;
        double midX = (x0 + x1) / 2;
        double midY = (y0 + y1) / 2;
        double distanceSquared = dy * dy + dx * dx;
        // Coincident end points give no arc, so nothing is appended.
        if (distanceSquared == 0.0) {
            return;
        }
        // For a chord of length d in a unit circle, the center lies sqrt(1 - d²/4) from the
        // midpoint; scaling the chord by sqrt(1/d² - 1/4) gives that length, and the value turns
        // negative once d exceeds 2.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            // Radii too small to reach the end point: scale them up and retry
            double adjust = (float) (Math.sqrt(distanceSquared) / 1.99999);
            addArc(path, startX, startY, endX, endY, radiusX * adjust, radiusY * adjust, rotationDegrees, largeArc, sweep);
            return;
        }
        double centerScale = Math.sqrt(discriminant);
        double offsetX = dx * centerScale;
        double offsetY = centerScale * dy;
        double centerX;
        double centerY;
        // (-offsetY, offsetX) is perpendicular to the chord; which side the center takes depends
        // on whether largeArc and sweep agree.
        if (largeArc == sweep) {
            centerX = midX - offsetY;
            centerY = midY + offsetX;
        } else {
            centerX = midX + offsetY;
            centerY = midY - offsetX;
        }
        double startAngle = Math.atan2(y0 - centerY, x0 - centerX);
        double sweepAngle = Math.atan2(y1 - centerY, x1 - centerX) - startAngle;
        // A difference of atan2 values falls in (-2π, 2π); one full turn is added or removed to
        // bring its sign in line with the sweep flag.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        // The center goes back to path coordinates by scaling with the radii and applying the
        // rotation.
        double scaledCenterX = centerX * radiusX;
        double scaledCenterY = centerY * radiusY;
        double ellipseCenterX = scaledCenterX * cosRotation - scaledCenterY * sinRotation;
        double ellipseCenterY = scaledCenterY * cosRotation + scaledCenterX * sinRotation;
        // One curve per quarter turn at most
        int segments = (int) Math.ceil(Math.abs(sweepAngle * 4 / 3.141592653589793));
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * cosRotation;
        double rySin = radiusY * sinRotation;
        double negRxSin = negRadiusX * sinRotation;
        double ryCos = radiusY * cosRotation;
        double segmentAngle = sweepAngle / segments;
        // Tangent at the start angle of x = cx + rx·cosφ·cosθ − ry·sinφ·sinθ, y = cy +
        // rx·sinφ·cosθ + ry·cosφ·sinθ; the control points lie along these tangents.
        double derivativeX = negRxCos * sinStart - rySin * cosStart;
        double derivativeY = cosStart * ryCos + sinStart * negRxSin;
        int segment = 0;
        while (segment < segments) {
            double endAngle = startAngle + segmentAngle;
            double sinEnd = Math.sin(endAngle);
            double cosEnd = Math.cos(endAngle);
            double pointX = radiusX * cosRotation * cosEnd + ellipseCenterX - rySin * sinEnd;
            double pointY = ryCos * sinEnd + (radiusX * sinRotation * cosEnd + ellipseCenterY);
            double endDerivativeX = negRxCos * sinEnd - rySin * cosEnd;
            double endDerivativeY = cosEnd * ryCos + sinEnd * negRxSin;
            double delta = endAngle - startAngle;
            double tan = Math.tan(delta / 2);
            // Tangent-length factor for a cubic that follows the arc: for delta = π/4 it is about
            // 0.265, so on a unit circle the control arms are 0.265 long.
            double alpha = (Math.sqrt(3.0 * tan * tan + 4) - 1) * Math.sin(delta) / 3;
            ((AndroidPathWrapper) path).path
                    .cubicTo((float) (derivativeX * alpha + startX), (float) (derivativeY * alpha + startY),
                    (float) (pointX - alpha * endDerivativeX), (float) (pointY - alpha * endDerivativeY),
                    (float) pointX, (float) pointY);
            segment++;
            // The next curve starts at this end point and reuses its tangent, so the pieces join
            // smoothly; the first piece starts at the caller's start point.
            startX = pointX;
            startY = pointY;
            startAngle = endAngle;
            derivativeY = endDerivativeY;
            derivativeX = endDerivativeX;
        }
    }
}
