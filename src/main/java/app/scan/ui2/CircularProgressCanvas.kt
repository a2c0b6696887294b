/*
 * Draws a circular progress ring on a DrawScope in two passes: first a full circle in
 * ColorPalette.ringTrack, then an arc in the given color that starts at the top and sweeps
 * sweepAngle degrees. Both passes use the same 8 dp round-capped stroke and the same bounds.
 */
package app.scan.ui2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.util.ColorPalette

internal class CircularProgressCanvas(
  val sweepAngle: Float,
  val color: Color,
) : (DrawScope) -> Unit {

  override fun invoke(scope2: DrawScope) {
    val strokeWidthPx = scope2.run { 8.dp.toPx() }
    val inset = strokeWidthPx / 2f
    // The arc box is inset by half the stroke on each side so the stroke stays inside the canvas.
    // For example, a 100 px canvas with a 16 px stroke gives inset 8 and an 84×84 box, so the
    // stroke spans 0 to 100.
    val size1 = Size(scope2.size.width - strokeWidthPx, scope2.size.height - strokeWidthPx)
    scope2.drawArc(
      ColorPalette.ringTrack,
      0f,
      360f,
      false,
      Offset(inset, inset),
      size1,
      1f,
      Stroke(width = strokeWidthPx, cap = StrokeCap.Round),
      null,
      BlendMode.SrcOver,
    )
    val topLeft = Offset(inset, inset)
    val progressStroke = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)
    // This arc is drawn after the track so it lies on top of it. The start angle of -90 is the 12
    // o'clock position, and a positive sweepAngle runs clockwise.
    scope2.drawArc(
      color,
      -90f,
      sweepAngle,
      false,
      topLeft,
      size1,
      1f,
      progressStroke,
      null,
      BlendMode.SrcOver,
    )
  }
}
