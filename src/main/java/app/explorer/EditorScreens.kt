/*
 * Editor controls in Compose: a crop view, icon buttons, a value slider and ratio chips. The crop
 * view keeps no crop of its own. It draws the rectangle it is given, turns each drag into a new
 * rectangle in 0..1 fractions of the bitmap and passes that to onCropChange, so the crop moves
 * only when the caller feeds the value back. The other three are stateless and report through
 * their lambdas.
 */
package app.explorer

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.NormRect
import app.theme.ToolPrimary
import kotlin.math.abs
import kotlin.math.min

/**
 * Crop view: the bitmap fitted in the box with the crop rectangle over it. Dragging near a corner
 * moves that corner (held to [ratio], width / height in pixels, when given); dragging elsewhere
 * moves the whole rectangle. Every change goes to [onCropChange] as fractions of the bitmap.
 */
@Composable
fun showBitmap(bitmap: Bitmap, crop: NormRect, ratio: Float?, colorFilter: ColorFilter?, onCropChange: (NormRect) -> Unit) {
    // The gesture handler is keyed only on the bitmap and its drawn size, so it outlives crop
    // changes; these holders let it read the latest crop and ratio rather than the ones from when
    // it started.
    val current = rememberUpdatedState(crop)
    val currentRatio = rememberUpdatedState(ratio)
    BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val boxW = constraints.maxWidth.toFloat()
        val boxH = constraints.maxHeight.toFloat()
        // Fit scale is the smaller axis ratio: a 4000x3000 bitmap in a 1080x1920 box gets 0.27,
        // draws at 1080x810 and is centred with x0 = 0 and y0 = 555.
        val scale = min(boxW / bitmap.width, boxH / bitmap.height)
        val imgW = bitmap.width * scale
        val imgH = bitmap.height * scale
        val x0 = (boxW - imgW) / 2f
        val y0 = (boxH - imgH) / 2f
        Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit, colorFilter = colorFilter)
        Canvas(
            Modifier.fillMaxSize().pointerInput(bitmap, imgW, imgH) {
                // Corner held by this drag: 0 top-left, 1 top-right, 2 bottom-left, 3
                // bottom-right, or -1 to move the whole rectangle.
                var corner = -1
                // A corner is caught when the touch is within 48 px of it on both axes; where
                // corners of a small crop overlap, the first in list order wins, and a miss gives
                // -1.
                detectDragGestures(onDragStart = { p ->
                    val c = current.value
                    val corners = listOf(Offset(c.left, c.top), Offset(c.right, c.top), Offset(c.left, c.bottom), Offset(c.right, c.bottom))
                    corner = corners.indexOfFirst { abs(x0 + it.x * imgW - p.x) < 48f && abs(y0 + it.y * imgH - p.y) < 48f }
                }) { change, drag ->
                    change.consume()
                    // Each event adds its delta to the crop last passed in, not to a running total
                    // for this drag.
                    val c = current.value
                    // Pixels to fractions: 108 px across a 1080 px wide image is 0.1.
                    val dx = drag.x / imgW
                    val dy = drag.y / imgH
                    val minSide = 0.05f
                    val next = if (corner < 0) {
                        // Move the rectangle, keeping its size inside the bitmap.
                        val mx = dx.coerceIn(-c.left, 1f - c.right)
                        // Clamped per axis so the size is kept: with left 0.1 and right 0.9, a dx
                        // of 0.2 is cut to 0.1 and the rectangle stops at the edge.
                        val my = dy.coerceIn(-c.top, 1f - c.bottom)
                        NormRect(c.left + mx, c.top + my, c.right + mx, c.bottom + my)
                    } else {
                        var l = c.left; var t = c.top; var r = c.right; var b = c.bottom
                        // Even corners move the left edge and odd ones the right; corners 0 and 1
                        // move the top and 2 and 3 the bottom, each edge kept inside the bitmap
                        // and at least minSide from its opposite.
                        if (corner % 2 == 0) l = (l + dx).coerceIn(0f, r - minSide) else r = (r + dx).coerceIn(l + minSide, 1f)
                        if (corner < 2) t = (t + dy).coerceIn(0f, b - minSide) else b = (b + dy).coerceIn(t + minSide, 1f)
                        // Both axes share one scale, so a pixel ratio holds on screen too, and the
                        // drawn sizes are enough to apply it.
                        val fixed = currentRatio.value
                        if (fixed != null && fixed > 0f) {
                            // Height follows the width so that the pixel ratio stays fixed.
                            val h = ((r - l) * imgW / fixed / imgH)
                            // The edge on the dragged side follows from the fixed one: a width of
                            // 0.5 on a 1080x810 image with ratio 1 gives h = 540 / 810 ≈ 0.667.
                            if (corner < 2) t = (b - h).coerceAtLeast(0f) else b = (t + h).coerceAtMost(1f)
                        }
                        NormRect(l, t, r, b)
                    }
                    onCropChange(next)
                }
            }
        ) {
            val c = crop
            val topLeft = Offset(x0 + c.left * imgW, y0 + c.top * imgH)
            val size = Size((c.right - c.left) * imgW, (c.bottom - c.top) * imgH)
            // The bands above and below span the image width and the side bands only the crop's
            // height, so they never overlap and the letterbox bars stay unshaded.
            val shade = Color.Black.copy(alpha = 0.55f)
            // Darken what falls outside the crop.
            drawRect(shade, Offset(x0, y0), Size(imgW, topLeft.y - y0))
            drawRect(shade, Offset(x0, topLeft.y + size.height), Size(imgW, y0 + imgH - topLeft.y - size.height))
            drawRect(shade, Offset(x0, topLeft.y), Size(topLeft.x - x0, size.height))
            drawRect(shade, Offset(topLeft.x + size.width, topLeft.y), Size(x0 + imgW - topLeft.x - size.width, size.height))
            drawRect(Color.White, topLeft, size, style = Stroke(2.dp.toPx()))
            // Thirds grid.
            for (i in 1..2) {
                drawLine(Color.White.copy(alpha = 0.4f), Offset(topLeft.x + size.width * i / 3f, topLeft.y), Offset(topLeft.x + size.width * i / 3f, topLeft.y + size.height))
                drawLine(Color.White.copy(alpha = 0.4f), Offset(topLeft.x, topLeft.y + size.height * i / 3f), Offset(topLeft.x + size.width, topLeft.y + size.height * i / 3f))
            }
        }
    }
}

/** Icon over a label, taking an equal share of its row. */
@Composable
fun RowScope.showIconTitleRow(label: String, onClick: () -> Unit, icon: ImageVector) {
    // Clipping before clickable keeps the press ripple inside the rounded corners; padding after
    // it leaves the padding clickable.
    Column(
        Modifier.weight(1f).clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, contentDescription = label, modifier = Modifier.size(24.dp), tint = Color.White)
        Spacer(Modifier.height(3.dp))
        Text(label, color = Color.White, fontSize = 12.sp)
    }
}

/** Labelled slider; the value shows as a signed offset from [center]. */
@Composable
fun showAngleSlider(label: String, value: Float, range: ClosedFloatingPointRange<Float>, center: Float, onChange: (Float) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(label, color = Color.White, fontSize = 13.sp, modifier = Modifier.weight(1f))
            // Truncated toward zero: value 1.25 with center 1 shows +25, 0.9 shows -10, and the
            // center itself shows 0 with no sign.
            val shown = ((value - center) * 100).toInt()
            Text(if (shown > 0) "+$shown" else "$shown", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        }
        Slider(
            value = value,
            onValueChange = onChange,
            valueRange = range,
            colors = SliderDefaults.colors(thumbColor = ToolPrimary, activeTrackColor = ToolPrimary)
        )
    }
}

/** Pill chip for a crop ratio. */
@Composable
fun showRatioChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The 999 dp radius is reduced to fit the chip, which gives round ends; background and border
    // share the shape so they line up.
    Box(
        Modifier.background(if (selected) ToolPrimary else Color.White.copy(alpha = 0.1f), RoundedCornerShape(999.dp))
            .border(1.dp, if (selected) ToolPrimary else Color.White.copy(alpha = 0.2f), RoundedCornerShape(999.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp)
    ) {
        Text(label, color = Color.White, fontSize = 12.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    }
}
