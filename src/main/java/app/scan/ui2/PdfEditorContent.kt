/*
 * Renders a full-screen PDF page editor whose state is all hoisted: the caller owns the document,
 * edit session, page, tool, zoom and drawing state, and this composable only reads and writes
 * them. Drags on the page bitmap become normalized edits added to the session, and taps open a
 * pending edit for the properties panel. Undo, redo, applied panels and enhancement picks also
 * write to the session. Each of these session changes is followed by incrementing historyIndex,
 * the key on which the remembered edit list, the page-strip dots and the drag handler depend.
 */
package app.scan.ui2

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.PdfEditRenderer
import app.storage.PdfSession
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.EnhanceEdit
import com.solvinia.optimizer.data.model.NormalizedPoint
import com.solvinia.optimizer.data.model.PdfEdit
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.changesPage
import java.io.File

/**
 * Lays out, top to bottom, a header with back, file name and save, an undo/redo row with the page
 * label, the zoomable page with its edits, either the pending-edit panel or the tool options, a
 * page strip for multi-page documents, and the tool bar. pageIndex is zero-based, and points
 * handed to dragEdit and tapTarget are fractions of the page box.
 */
@Composable
fun PdfEditorContent(loading: Boolean, session: PdfEditSession, onBack: () -> Unit, pendingEditState: MutableState<PendingEdit?>, confirmExitState: MutableState<Boolean>, enhanceEdit: EnhanceEdit?, documentState: MutableState<PdfSession?>, showMessage: (String) -> Unit, onSave: (PdfSession, PdfEditSession) -> Unit, historyIndex: MutableIntState, pageIndex: MutableIntState, toolState: MutableState<EditTool>, zoomState: MutableFloatState, offsetState: MutableState<Offset>, pageBitmapState: MutableState<Bitmap?>, regionsState: MutableState<List<LineMarker>>, overlayState: MutableState<Boolean>, pathPoints: SnapshotStateList<Offset>, widthIndexState: MutableIntState, colorIndexState: MutableIntState, sizeState: MutableFloatState, dragStartState: MutableState<Offset?>, dragEndState: MutableState<Offset?>, fillState: MutableState<Boolean>, editRenderer: PdfEditRenderer, drawScaleState: MutableFloatState, aspectState: State<Boolean>) {
                // Back is resolved in priority order: an open properties panel is closed first, a
                // save in progress swallows the press, a session that can undo raises the exit
                // confirmation through confirmExitState, and only otherwise does the screen leave.
                BackHandler {
                    when {
                        pendingEditState.value != null -> pendingEditState.value = null
                        loading -> Unit
                        session.canUndo -> confirmExitState.value = true
                        else -> onBack()
                    }
                }
                // Content sits inside the status and navigation bar insets on a black background,
                // and the page area takes whatever height the fixed rows leave.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black, RectangleShape)
                        .statusBarsPadding()
                        .navigationBarsPadding()
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(
                            onClick = {
                                if (!loading) {
                                    // The header arrow applies the same loading and undo checks as
                                    // system back, but it does not close an open properties panel
                                    // first.
                                    if (session.canUndo) confirmExitState.value = true else onBack()
                                }
                            }
                        ) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = ColorPalette.title)
                        }
                        // Shows only the file name taken from the document path, with a
                        // placeholder until documentState holds a document, cut to one line with
                        // an ellipsis.
                        Text(
                            text = documentState.value?.let { document -> File(document.path).name } ?: "Abriendo…",
                            modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
                            color = ColorPalette.title,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Save hands the current document and session to onSave; it is disabled
                        // while loading or before a document exists.
                        Button(
                            onClick = { documentState.value?.let { document -> onSave(document, session) } },
                            enabled = !loading && documentState.value != null,
                            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary, contentColor = Color.White)
                        ) {
                            // While loading, the check icon is replaced by a small spinner inside
                            // the disabled button.
                            if (loading) {
                                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                            } else {
                                Icon(Icons.Filled.Check, contentDescription = null)
                            }
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Bumping the revision refreshes everything that was remembered against the edit history.
                        IconButton(
                            onClick = {
                                session.undo()
                                historyIndex.intValue++
                            },
                            enabled = historyIndex.intValue >= 0 && session.canUndo
                        ) {
                            Icon(
                                Icons.AutoMirrored.Filled.Undo,
                                contentDescription = null,
                                tint = if (session.canUndo) ColorPalette.title else ColorPalette.muted
                            )
                        }
                        // pageIndex is zero-based, so index 2 of a 5-page document reads as page 3
                        // of 5; the label is empty without a document.
                        Text(
                            text = documentState.value?.let { document ->
                                "Página ${pageIndex.intValue + 1} de ${document.pageCount}"
                            } ?: "",
                            modifier = Modifier.weight(1f),
                            color = ColorPalette.subtitle,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                        // Both history buttons are enabled only while historyIndex is non-negative
                        // and the session reports something to undo or redo, while the icon tint
                        // follows the session flag alone.
                        IconButton(
                            onClick = {
                                session.redo()
                                historyIndex.intValue++
                            },
                            enabled = historyIndex.intValue >= 0 && session.canRedo
                        ) {
                            Icon(
                                Icons.AutoMirrored.Filled.Redo,
                                contentDescription = null,
                                tint = if (session.canRedo) ColorPalette.title else ColorPalette.muted
                            )
                        }
                    }
                    // With the MOVE tool the whole viewing area takes pinch and pan. For other
                    // tools this modifier is swapped out, which removes the detector, so its Unit
                    // key never has to restart it.
                    Box(
                        modifier = Modifier.weight(1f).fillMaxWidth().then(
                            if (toolState.value == EditTool.MOVE) {
                                Modifier.pointerInput(Unit) {
                                    // Zoom compounds multiplicatively and pan accumulates: two
                                    // pinches of 1.5 from zoom 1 give 2.25, and the pixel offset
                                    // is applied as a layer translation below.
                                    detectTransformGestures { _, pan, zoom, _ ->
                                        zoomState.floatValue *= zoom
                                        offsetState.value += pan
                                    }
                                }
                            } else {
                                Modifier
                            }
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Until a bitmap for the page exists, only a centered spinner is shown and
                        // nothing can be drawn or edited.
                        val bitmap = pageBitmapState.value
                        if (bitmap == null) {
                            CircularProgressIndicator(color = ColorPalette.accent)
                        } else {
                            // The ImageBitmap wrapper is remembered per Bitmap instance, so it is
                            // rebuilt only when a new page bitmap arrives.
                            val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
                            // The box takes the bitmap's aspect ratio, e.g. 1240 by 1754 pixels
                            // gives about 0.707. Box-relative fractions therefore equal page
                            // fractions.
                            Box(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .aspectRatio(bitmap.width.toFloat() / bitmap.height, matchHeightConstraintsFirst = false)
                                    .graphicsLayer {
                                        // Zoom and offset are read inside the layer block, so
                                        // changing them redraws the layer without recomposing.
                                        // Pointer input placed after the layer receives positions
                                        // in the untransformed box space, so the normalization
                                        // below is unaffected by zoom and pan.
                                        scaleX = zoomState.floatValue
                                        scaleY = zoomState.floatValue
                                        translationX = offsetState.value.x
                                        translationY = offsetState.value.y
                                    }
                                    .pointerInput(toolState.value, pageIndex.intValue, regionsState.value, historyIndex.intValue) {
                                        // The keys restart this detector when the tool, page, line
                                        // regions or history change. That restart is what lets
                                        // this one-time tool check switch drag detection off for
                                        // MOVE and back on for the drawing tools.
                                        if (toolState.value != EditTool.MOVE) {
                                            // A drag records its path in box pixels. The start
                                            // seeds both the path and the start/end pair, and each
                                            // move appends a point and consumes the pointer
                                            // change. At the end the path is converted to
                                            // fractions, e.g. x 270 in a 540-wide box becomes 0.5.
                                            // When dragEdit returns null, nothing is added and the
                                            // counter stays. The transient state is cleared either
                                            // way, which also removes the preview line.
                                            detectDragGestures(
                                                onDragStart = { start ->
                                                    pathPoints.clear()
                                                    pathPoints.add(start)
                                                    dragStartState.value = start
                                                    dragEndState.value = start
                                                },
                                                onDrag = { change, _ ->
                                                    change.consume()
                                                    pathPoints.add(change.position)
                                                    dragEndState.value = change.position
                                                },
                                                onDragEnd = {
                                                    // The drag becomes the tool's stroke or cover on this page.
                                                    dragEdit(
                                                        toolState.value, pageIndex.intValue,
                                                        pathPoints.map { NormalizedPoint(it.x / size.width, it.y / size.height) },
                                                        pageBitmapState.value, colorIndexState.intValue, widthIndexState.intValue,
                                                        sizeState.floatValue, fillState.value,
                                                    )?.let { edit ->
                                                        session.add(edit)
                                                        historyIndex.intValue++
                                                    }
                                                    dragStartState.value = null
                                                    dragEndState.value = null
                                                    pathPoints.clear()
                                                }
                                            )
                                        }
                                    }
                                    .then(
                                        // A tap picks the line to edit or the place of a new text.
                                        if (toolState.value == EditTool.LINE || toolState.value == EditTool.TEXT) {
                                            // Keyed on the tool and regions so the handler sees
                                            // the current ones. tapTarget receives the tap as
                                            // fractions of the box, and a non-null result becomes
                                            // the pending edit, which swaps the tool options for
                                            // the properties panel below.
                                            Modifier.pointerInput(toolState.value, regionsState.value) {
                                                detectTapGestures { tap ->
                                                    tapTarget(toolState.value, regionsState.value, tap.x / size.width, tap.y / size.height)
                                                        ?.let { pendingEditState.value = it }
                                                }
                                            }
                                        } else {
                                            Modifier
                                        }
                                    )
                            ) {
                                // Fit fills the box without letterboxing, because the box already
                                // has the bitmap's proportions.
                                Image(
                                    bitmap = imageBitmap,
                                    contentDescription = "Página " + (pageIndex.intValue + 1),
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Fit
                                )
                                // The page's edit list is rebuilt when history, page or bitmap
                                // changes, so undo, redo and new edits show up immediately and a
                                // fresh bitmap gets fresh backgrounds.
                                val edits = remember(historyIndex.intValue, pageIndex.intValue, bitmap) {
                                    val list = session.editsFor(pageIndex.intValue)
                                    val edit = session.enhanceFor(pageIndex.intValue)
                                    // Enhancements that alter the page need the edits mapped onto the processed bitmap.
                                    if (edit != null && edit.changesPage) {
                                        editRenderer.applyBackgrounds(bitmap, list)
                                    } else {
                                        list
                                    }
                                }
                                // Drawing order is edits first, then line boxes, then the live
                                // drag preview on top. For the scale, a canvas 1080 px wide over a
                                // page 612 points wide gives about 1.76. Line boxes scale their
                                // fractions to pixels, e.g. left 0.1 and right 0.4 on a 1000-px
                                // canvas give x 100 and width 300.
                                Canvas(modifier = Modifier.fillMaxSize()) {
                                    // Pixels per PDF point come from the page width in points.
                                    editRenderer.drawEdits(drawContext.canvas.nativeCanvas, size.width, size.height, edits, size.width / drawScaleState.floatValue)
                                    // The line boxes a tap can edit.
                                    if (toolState.value == EditTool.LINE) regionsState.value.forEach { marker ->
                                        drawRect(
                                            ColorPalette.accent, Offset(marker.line.left * size.width, marker.line.top * size.height),
                                            Size((marker.line.right - marker.line.left) * size.width, (marker.line.bottom - marker.line.top) * size.height),
                                            style = Stroke(1.dp.toPx()),
                                        )
                                    }
                                    // The preview joins consecutive raw drag points in box pixels;
                                    // with fewer than two points the loop draws nothing.
                                    for (index in 1 until pathPoints.size) {
                                        drawLine(
                                            color = ColorPalette.accent,
                                            start = pathPoints[index - 1],
                                            end = pathPoints[index],
                                            strokeWidth = 3.dp.toPx()
                                        )
                                    }
                                }
                            }
                        }
                        // The small corner spinner marks work over an already visible page;
                        // without a bitmap the centered spinner covers that case.
                        if (overlayState.value && pageBitmapState.value != null) {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.TopEnd).padding(14.dp).size(18.dp),
                                color = ColorPalette.accent,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                    // An open pending edit replaces the tool options with the properties panel.
                    // Apply builds an edit for whatever page is current, adds it, bumps history
                    // and closes the panel, while cancel only closes it.
                    val pending = pendingEditState.value
                    if (pending != null) {
                        editPropertiesPanel(
                            pending,
                            onCancel = { pendingEditState.value = null },
                            onApply = { text, size, color, font, bold ->
                                session.add(pending.toEdit(pageIndex.intValue, text, size, color, font, bold))
                                historyIndex.intValue++
                                pendingEditState.value = null
                            }
                        )
                    } else {
                        // Tool options get the current values and write back through positional
                        // callbacks in this order: color index, width index, size, fill. A last
                        // callback records the chosen filter and turns as an EnhanceEdit for the
                        // current page.
                        ToolOptions(
                            toolState.value,
                            colorIndexState.intValue,
                            widthIndexState.intValue,
                            sizeState.floatValue,
                            fillState.value,
                            aspectState.value,
                            enhanceEdit,
                            { colorIndexState.intValue = it },
                            { widthIndexState.intValue = it },
                            { sizeState.floatValue = it },
                            { fillState.value = it },
                            { filter, turns ->
                                session.add(EnhanceEdit(pageIndex.intValue, filter, turns))
                                historyIndex.intValue++
                            }
                        )
                    }
                    // The page strip appears only for documents of two or more pages; without a
                    // document the count is zero and the strip is hidden.
                    val pageCount = documentState.value?.pageCount ?: 0
                    if (pageCount > 1) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalScroll(rememberScrollState())
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            repeat(pageCount) { index ->
                                val isSelected = index == pageIndex.intValue
                                // The dot flag is remembered against historyIndex only. Each
                                // repeat iteration holds its own slot, so every page caches its
                                // own answer until the next history change. Only editsFor is
                                // checked, not enhancements.
                                val hasEdits = remember(historyIndex.intValue) { session.editsFor(index).isNotEmpty() }
                                // Picking a page resets zoom to 1 and pan to zero and drops any
                                // pending edit, because applying one would land on the newly
                                // selected page.
                                Box(
                                    modifier = Modifier
                                        .size(34.dp, 44.dp)
                                        .background(
                                            if (isSelected) ColorPalette.selectedBackground else ColorPalette.thumbnailBackground,
                                            RoundedCornerShape(6.dp)
                                        )
                                        .border(
                                            if (isSelected) 1.5.dp else 0.dp,
                                            if (isSelected) ColorPalette.primary else Color.Transparent,
                                            RoundedCornerShape(6.dp)
                                        )
                                        .clickable(
                                            onClick = {
                                                pageIndex.intValue = index
                                                zoomState.floatValue = 1f
                                                offsetState.value = Offset.Zero
                                                pendingEditState.value = null
                                            }
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = (index + 1).toString(),
                                        color = if (isSelected) Color.White else ColorPalette.muted,
                                        fontSize = 12.sp
                                    )
                                    // A small corner dot flags pages that have edits.
                                    if (hasEdits) {
                                        Box(
                                            Modifier
                                                .align(Alignment.TopEnd)
                                                .padding(3.dp)
                                                .size(6.dp)
                                                .background(ColorPalette.marker, CircleShape)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 6.dp)
                            .background(Color(0xFF161618), RoundedCornerShape(22.dp))
                            .padding(vertical = 4.dp)
                    ) {
                        // One equal-width entry per EditTool value. Choosing a tool also drops the
                        // pending edit, so the panel cannot outlive the tool that opened it.
                        EditTool.entries.forEach { tool ->
                            val isSelected = tool == toolState.value
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable(
                                        onClick = {
                                            toolState.value = tool
                                            pendingEditState.value = null
                                        }
                                    )
                                    .padding(vertical = 6.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    tool.icon,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    tint = if (isSelected) Color.White else ColorPalette.muted
                                )
                                // Labels stay on one line at 9 sp to fit the narrow columns.
                                Text(
                                    text = tool.label,
                                    color = if (isSelected) Color.White else ColorPalette.muted,
                                    fontSize = 9.sp,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
