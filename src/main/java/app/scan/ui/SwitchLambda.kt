/*
 * Bundles many small UI actions into one zero-argument function object. The constructor captures
 * three untyped values and an integer kind, and invoke casts those values to the types that kind
 * expects before running its action. The actions apply date filters, toggle audio playback, copy
 * paths, hashes and OCR text to the clipboard, hand file and page lists to callbacks, and render
 * drawn strokes into a cropped bitmap. Compose state is read only when invoke runs, not at
 * construction. The caller must pair each kind with values of the matching types in the matching
 * slots, because a mismatch shows up only as a cast failure inside invoke.
 */
package app.scan.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.media.MediaPlayer
import android.os.PersistableBundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.scan.ui2.PhotoGalleryComponents.setExpanded
import app.storage2.SolviNiaUiState as ScanUiState
import androidx.compose.material3.DateRangePickerState
import androidx.compose.runtime.MutableIntState
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterPreset
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.StorageVolumeInfo
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared zero-argument callback: [kind] selects which action runs on the three captured values.
 */
class SwitchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any {

    /** Takes the second and third captured values in reverse order. */
    constructor(
        first: Any?,
        third: Any?,
        second: Any?,
        kind: Int,
        reordered: Boolean
    ) : this(first, second, third, kind)

    /**
     * Maps the year-month picker arguments onto kind 1: the year state goes into first, the
     * callback into second and the month state into third.
     */
    constructor(
        onSelect: (DateFilterSpec) -> Unit,
        yearState: MutableIntState,
        monthState: MutableState<Int?>
    ) : this(yearState, onSelect, monthState, 1)

    /**
     * The generic casts are unchecked, so a wrongly typed lambda or state fails only when it is
     * called or read. Every handled kind returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val pickerState = first as DateRangePickerState
                val startMs = pickerState.selectedStartDateMillis
                // With no end date the range covers only the start day.
                val endMs = pickerState.selectedEndDateMillis ?: startMs
                // If no start date is picked, nothing happens: the Boolean state keeps its value
                // and no spec is sent.
                if (startMs != null && endMs != null) {
                    // Shifts the picker's UTC-midnight value to local midnight of the same
                    // calendar date. For example, at UTC-5 the offset is -18,000,000, so the start
                    // moves 5 hours later. The offset is taken at the start date and reused for
                    // the end date.
                    val offset = TimeZone.getDefault().getOffset(startMs).toLong()
                    val rangeStart = DateFilterMatcher.startOfDayMillis(startMs - offset)
                    val rangeEnd = DateFilterMatcher.endOfDayMillis(endMs - offset)
                    (third as MutableState<Boolean>).value = false
                    (second as (DateFilterSpec) -> Unit)(
                        DateFilterSpec(DateFilterPreset.CUSTOM_RANGE, startMillis = rangeStart, endMillis = rangeEnd)
                    )
                }
                Unit
            }

            1 -> {
                (second as (DateFilterSpec) -> Unit)(
                    DateFilterSpec(
                        DateFilterPreset.YEAR_MONTH,
                        year = (first as MutableIntState).intValue,
                        month = (third as MutableState<Int?>).value
                    )
                )
                Unit
            }

            2 -> {
                // The playing flag flips only after pause or start returns, so a failing call
                // leaves it unchanged.
                val playing = third as MutableState<Boolean>
                kotlin.runCatching {
                    val isPlaying = playing.value
                    val player = first as MediaPlayer
                    if (isPlaying) {
                        player.pause()
                        playing.value = false
                    } else {
                        player.start()
                        playing.value = true
                    }
                }.onFailure {
                    (second as MutableState<String?>).value = "No se pudo reproducir el audio."
                }
                Unit
            }

            // Runs the first callback before passing on the folder. A directory passes its own
            // path, and a file passes its parent path.
            3 -> {
                (first as () -> Unit)()
                (second as (String?) -> Unit)((third as FilePropertiesInfo).let { properties ->
                    if (properties.isDirectory) properties.path else properties.parentPath
                })
                Unit
            }

            4 -> {
                val path = (first as FilePropertiesInfo).path
                copyLabeledValue(third as Context, second as (String) -> Unit, "Ruta", path)
                Unit
            }

            5 -> {
                copyLabeledValue(third as Context, second as (String) -> Unit, "SHA-256", first as String)
                Unit
            }

            6 -> {
                // Drops trailing slashes, so "/storage/emulated/0/" becomes "/storage/emulated/0".
                // The result is written to third and then copied into second.
                val rootPath = (first as StorageVolumeInfo).rootPath.trimEnd('/')
                val pathState = third as MutableState<String?>
                pathState.value = rootPath
                (second as MutableState<String?>).value = pathState.value
                Unit
            }

            7 -> {
                (first as (List<ScannedFile>, String) -> Unit)(listOf(second as ScannedFile), third as String)
                Unit
            }

            // Resets the selection held in third to an empty set before the junk files are handed
            // on with their fixed label.
            8 -> {
                (third as MutableState<Any?>).value = emptySet<Any?>()
                (first as (List<ScannedFile>, String) -> Unit)((second as StorageOverview).junkFiles, "Limpieza de residuos")
                Unit
            }

            9 -> {
                // Runs second when there are junk files and third otherwise.
                if ((first as StorageOverview).junkFiles.isNotEmpty()) (second as () -> Unit)() else (third as () -> Unit)()
                Unit
            }

            10 -> {
                // If the service lookup yields no ClipboardManager, no clip is set, but the
                // confirmation message is still sent.
                val clipboard = (first as Context).getSystemService("clipboard") as? ClipboardManager
                val plainClip = ClipData.newPlainText("Texto OCR Nimbo", (third as ScanUiState).pendingScanOcrText)
                plainClip.description.extras = PersistableBundle().apply {
                    // This extra marks the clip as sensitive, so the system clipboard preview
                    // hides its content.
                    putBoolean("android.content.extra.IS_SENSITIVE", true)
                }
                clipboard?.setPrimaryClip(plainClip)
                (second as (String) -> Unit)("Texto copiado al portapapeles (oculto)")
                Unit
            }

            11 -> {
                val value = (third as MutableState<String?>).value
                val otherValue = (second as MutableState<String?>).value
                (first as (String?, String?) -> Unit)(value, otherValue)
                Unit
            }

            12 -> {
                val paths = (first as List<ScannedFile>).map(ScannedFile::path)
                // Falls back to a fixed name when no file type group is selected.
                val label = (third as MutableState<FileTypeGroup?>).value?.label ?: "Archivos_Nimbo"
                (second as MutableState<Pair<List<String>, String>?>).value = Pair(paths, label)
                Unit
            }

            13 -> {
                (third as MutableState<Any?>).value = first
                (second as MutableState<Any?>).value = null
                Unit
            }

            14 -> {
                val value = (third as MutableState<Boolean>).value
                (first as (LinkedHashMap<*, *>, Boolean) -> Unit)(second as LinkedHashMap<*, *>, value)
                Unit
            }

            15 -> {
                // toList copies the snapshot list, so later edits to the state list do not change
                // what the callback received.
                val items = (second as SnapshotStateList<Any?>).toList()
                (first as (List<Any?>, Any?) -> Unit)(items, (third as MutableState<Any?>).value)
                Unit
            }

            16 -> {
                val pages = second as SnapshotStateList<Any?>
                val items = pages.toList()
                val value = (third as MutableState<Any?>).value
                (first as (List<Any?>, Any?, String) -> Unit)(items, value, if (pages.size > 1) "unido" else "organizado")
                Unit
            }

            17 -> {
                val canvasSize = (third as MutableState<IntSize>).value
                val strokes = first as SnapshotStateList<List<Offset>>
                // All strokes are flattened only to find the bounding box. Drawing still uses each
                // stroke separately, so strokes stay unconnected.
                val points = strokes.flatMap { stroke -> stroke }
                var result: Bitmap? = null
                // With no points, or a canvas width or height of zero, no bitmap is made and the
                // callback is skipped.
                if (points.isNotEmpty()) {
                    val width = canvasSize.width
                    if (width > 0) {
                        val height = canvasSize.height
                        if (height > 0) {
                            // Crop to the drawn area with a 14px margin, clamped to the canvas bounds.
                            val left = (points.minOf { it.x } - 14f).coerceAtLeast(0f)
                            val top = (points.minOf { it.y } - 14f).coerceAtLeast(0f)
                            // For example, with points x 20..120 and y 30..80 on a 500x400 canvas,
                            // the crop is left 6, top 16, right 134 and bottom 94, which gives a
                            // 128x78 bitmap.
                            val right = (points.maxOf { it.x } + 14f).coerceAtMost(width.toFloat())
                            val bottom = (points.maxOf { it.y } + 14f).coerceAtMost(height.toFloat())
                            // Keeps the bitmap at least 1x1 even when the cropped size truncates
                            // to zero.
                            val drawWidth = (right - left).toInt().coerceAtLeast(1)
                            val drawHeight = (bottom - top).toInt().coerceAtLeast(1)
                            val bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                color = -16048292
                                style = Paint.Style.STROKE
                                strokeWidth = 7f
                                strokeCap = Paint.Cap.ROUND
                                strokeJoin = Paint.Join.ROUND
                            }
                            strokes.forEach { stroke ->
                                Path().also { path ->
                                    stroke.forEachIndexed { index, point ->
                                        val translatedX = point.x - left
                                        val translatedY = point.y - top
                                        // The first point of a stroke starts a new subpath, and
                                        // each later point adds a line segment to it.
                                        if (index == 0) path.moveTo(translatedX, translatedY)
                                        else path.lineTo(translatedX, translatedY)
                                    }
                                    canvas.drawPath(path, paint)
                                }
                            }
                            result = bitmap
                        }
                    }
                }
                // The callback runs only when a bitmap was produced.
                result?.let { (second as (Bitmap) -> Unit)(it) }
                Unit
            }

            18 -> {
                // Collapses the expanded state whether or not the action runs, and calls second
                // only while no scan is in progress.
                setExpanded(third as MutableState<Boolean>, false)
                if (!(first as ScanUiState).isScanning) {
                    (second as () -> Unit)()
                }
                Unit
            }

            19 -> {
                val snapshot = (first as List<Any?>).toList()
                TODO("SwitchPredicate(27) is declared nowhere") // then removeAll(third, it)
                (second as (Any?) -> Unit)(snapshot)
                Unit
            }

            else -> {
                TODO("PairLaunchTask is declared nowhere") // launched on first with the Animatables second, third
                Unit
            }
        }
    }
}

/** Copies [value] under [label] to the clipboard and reports it through [onMessage]. */
private fun copyLabeledValue(context: Context, onMessage: (String) -> Unit, label: String, value: String) {
    (context.getSystemService("clipboard") as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText(label, value))
    // The label goes into the message, for example "Ruta copiado al portapapeles". The message is
    // sent even if no clipboard manager was found.
    onMessage("$label copiado al portapapeles")
}
