/*
 * Implements one function object usable wherever a one-argument lambda is expected, with the
 * integer fixed at construction selecting which behaviour runs. Most branches cast the argument to
 * the type they expect and write it, or a value built from it, into the shared MutableState;
 * Compose readers of that state then recompose, and the call returns Unit. One branch instead
 * returns a StateDisposeLambda built from the effect scope. Another reads the state as CropBounds
 * to paint a crop overlay. A mismatched argument type throws ClassCastException at the cast.
 */
package app.ui.explorer

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.effects.StateDisposeLambda
import app.scan.ui2.DocumentFilter
import app.scan.ui2.TransferMode
import app.storage.PdfEntry
import app.theme.ColorPalette
import app.util.StringUtils
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Single-argument callback whose behaviour is chosen by [caseIndex]; most cases store
 * the (possibly transformed) argument in [callback].
 */
class PickerActionLambda(val callback: MutableState<Any?>, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Every branch casts p1 before using it, so the caller must pass the type its caseIndex
     * expects.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val file = p1 as ScannedFile
                callback.value = file
                return Unit
            }
            1 -> {
                val scope = p1 as DisposableEffectScope
                // Unlike the other branches this one returns a value: a StateDisposeLambda
                // wrapping the scope, the same state and its own selector 6.
                return StateDisposeLambda(scope, callback, 6)
            }
            2 -> {
                callback.value = p1 as String
                return Unit
            }
            3 -> {
                callback.value = p1 as String
                return Unit
            }
            4 -> {
                callback.value = p1 as String
                return Unit
            }
            5 -> {
                val spec = p1 as DateFilterSpec
                callback.value = spec
                return Unit
            }
            6 -> {
                val file = p1 as PdfEntry
                // Toggle the entry's path in the selected list
                val selected = callback.value as List<String>
                val path = file.path
                // For example, with the state holding [a, b], an entry at path b yields [a] and
                // one at path c yields [a, b, c]. A new list is assigned rather than the old one
                // mutated, so the state sees a changed value.
                callback.value = if (selected.contains(path)) (callback.value as List<String>) - path
                else (callback.value as List<String>) + path
                return Unit
            }
            7 -> {
                val file = p1 as PdfEntry
                callback.value = file
                return Unit
            }
            8 -> {
                callback.value = p1 as String
                return Unit
            }
            9 -> {
                val text = p1 as String
                // The text passes through StringUtils.truncate with 40 as the limit before it is
                // stored.
                callback.value = StringUtils.truncate(40, text)
                return Unit
            }
            10 -> {
                callback.value = p1 as Y0.j
                return Unit
            }
            11 -> {
                with(p1 as DrawScope) {
                    // Here the state is only read. Its CropBounds fields are multiplied by the
                    // canvas size, so they act as fractions. On a 1000×800 canvas, bounds 0.1,
                    // 0.2, 0.9, 0.7 give left 100, top 160, right 900 and bottom 560.
                    val left = size.width * (callback.value as CropBounds).left
                    val top = size.height * (callback.value as CropBounds).top
                    val right = size.width * (callback.value as CropBounds).right
                    val bottom = size.height * (callback.value as CropBounds).bottom
                    val scrimColor = Color.Black.copy(alpha = 0.56f)
                    // Darken the area outside the crop rectangle
                    drawRect(scrimColor, Offset(0.0f, 0.0f), Size(size.width, top))
                    drawRect(scrimColor, Offset(0.0f, bottom), Size(size.width, size.height - bottom))
                    val cropHeight = bottom - top
                    // The top and bottom bands span the full width, but the side bands cover only
                    // the crop's height, so the translucent rectangles never overlap and
                    // double-darken. In the example each side band is 100 px wide and 400 px tall.
                    drawRect(scrimColor, Offset(0.0f, top), Size(left, cropHeight))
                    drawRect(scrimColor, Offset(right, top), Size(size.width - right, cropHeight))
                    val cropWidth = right - left
                    // The outline is stroked after the scrim, so it is not dimmed.
                    drawRect(
                        ColorPalette.highlight,
                        Offset(left, top),
                        Size(cropWidth, cropHeight),
                        style = Stroke(width = 2.5.dp.toPx())
                    )
                    // Rule-of-thirds grid
                    val gridWidth = cropWidth / 3.0f
                    val gridColor = Color.White.copy(alpha = 0.32f)
                    val firstColumn = left + gridWidth
                    val gridHeight = cropHeight / 3.0f
                    // The lines split the crop into thirds; in the example the columns fall near
                    // 366.7 and 633.3 and the rows near 293.3 and 426.7.
                    drawLine(gridColor, Offset(firstColumn, top), Offset(firstColumn, bottom), 1.dp.toPx())
                    val secondColumn = gridWidth * 2 + left
                    drawLine(gridColor, Offset(secondColumn, top), Offset(secondColumn, bottom), 1.dp.toPx())
                    val firstRow = top + gridHeight
                    drawLine(gridColor, Offset(left, firstRow), Offset(right, firstRow), 1.dp.toPx())
                    val secondRow = gridHeight * 2 + top
                    drawLine(gridColor, Offset(left, secondRow), Offset(right, secondRow), 1.dp.toPx())
                    // Corner handles
                    listOf(
                        Offset(left, top), Offset(right, top), Offset(left, bottom),
                        Offset(right, bottom)
                    ).forEach { corner ->
                        drawCircle(Color.White, 11.dp.toPx(), corner)
                        // Painted over the 11 dp white disc, the 8 dp highlight disc leaves a 3 dp
                        // white ring; reversing the order would hide the highlight.
                        drawCircle(ColorPalette.highlight, 8.dp.toPx(), corner)
                    }
                }
                // The drawing is only a side effect; the state keeps its bounds.
                return Unit
            }
            12 -> {
                callback.value = p1 as String
                return Unit
            }
            13 -> {
                val spec = p1 as DateFilterSpec
                callback.value = spec
                return Unit
            }
            14 -> {
                val file = p1 as ScannedFile
                val paths = listOf(file.path)
                // The stored pair holds the path as a one-element list and the result of
                // StringUtils.baseName on the name.
                val name = StringUtils.baseName(file.name)
                callback.value = Pair(paths, name)
                return Unit
            }
            15 -> {
                val file = p1 as ScannedFile
                callback.value = file
                return Unit
            }
            16 -> {
                val item = p1 as ExplorerItem
                // The pair holds the transfer mode and a one-element path list; case 17 differs
                // only in using COPY.
                callback.value = Pair(TransferMode.MOVE, listOf(item.path))
                return Unit
            }
            17 -> {
                val item = p1 as ExplorerItem
                callback.value = Pair(TransferMode.COPY, listOf(item.path))
                return Unit
            }
            18 -> {
                callback.value = p1 as String
                return Unit
            }
            19 -> {
                callback.value = p1 as ScannedFile
                return Unit
            }
            20 -> {
                val item = p1 as ExplorerItem
                val paths = listOf(item.path)
                val name = StringUtils.baseName(item.name)
                callback.value = Pair(paths, name)
                return Unit
            }
            21 -> {
                val item = p1 as ExplorerItem
                callback.value = item
                return Unit
            }
            22 -> {
                val item = p1 as ExplorerItem
                callback.value = Pair(TransferMode.MOVE, listOf(item.path))
                return Unit
            }
            23 -> {
                val item = p1 as ExplorerItem
                callback.value = Pair(TransferMode.COPY, listOf(item.path))
                return Unit
            }
            24 -> {
                val filter = p1 as DocumentFilter
                callback.value = filter
                return Unit
            }
            25 -> {
                callback.value = p1 as String
                return Unit
            }
            26 -> {
                callback.value = p1 as String
                return Unit
            }
            27 -> {
                callback.value = p1 as String
                return Unit
            }
            28 -> {
                callback.value = p1 as String
                return Unit
            }
            else -> {
                // Reached for any caseIndex outside 0–28, including negative values.
                callback.value = p1 as String
                return Unit
            }
        }
    }
}
