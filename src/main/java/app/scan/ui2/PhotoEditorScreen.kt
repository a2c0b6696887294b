package app.scan.ui2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import app.storage.PhotoEditSpec
import app.storage.PhotoUtils
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the editor's state for [file] and shows [PhotoEditorContent]: the photo is decoded once,
 * turned and mirrored as the spec says (the crop view works on that), then cropped for the
 * preview; filter and adjustments are drawn as a colour matrix. "Guardar" writes an edited copy
 * next to the original ([saveEditedImage]); [onSavedCopy] gets the original and the copy, [onError]
 * the reason a save failed.
 */
@Composable
fun PhotoEditorScreen(file: ScannedFile, onBack: () -> Unit, onSavedCopy: (ScannedFile, File) -> Unit, onError: (String) -> Unit) {
    val source = remember(file.path) { mutableStateOf<Bitmap?>(null) }
    val originalBitmap = remember(file.path) { mutableStateOf<Bitmap?>(null) }
    val editedBitmap = remember(file.path) { mutableStateOf<Bitmap?>(null) }
    val editorState = remember(file.path) { mutableStateOf(PhotoEditSpec()) }
    val selectedTab = remember { mutableStateOf(EditorTab.CROP) }
    val aspectRatio = remember { mutableStateOf(AspectRatioOption.entries.first()) }
    val isSaving = remember { mutableStateOf(false) }
    val lastSave = remember { mutableStateOf<Result<File>?>(null) }
    val scope = rememberCoroutineScope()
    val spec = editorState.value

    LaunchedEffect(file.path) {
        source.value = withContext(Dispatchers.IO) { PhotoUtils.decodeSampledBitmap(file.path, 2048, Bitmap.Config.ARGB_8888) }
        if (source.value == null) onError("No se pudo leer la imagen original")
    }
    LaunchedEffect(source.value, spec.rotationDeg, spec.flipHorizontal) {
        val bitmap = source.value ?: return@LaunchedEffect
        originalBitmap.value = withContext(Dispatchers.Default) { ApplyBitmapRotation(bitmap, editorState) }
    }
    LaunchedEffect(originalBitmap.value, spec.crop) {
        val bitmap = originalBitmap.value ?: return@LaunchedEffect
        editedBitmap.value = if (spec.crop.isFullBounds) bitmap else withContext(Dispatchers.Default) { CropBitmap(bitmap, editorState).invoke() }
    }
    val colorFilter = remember(spec.filter, spec.adjustments) {
        if (spec.hasFilterOrAdjustments) ColorFilter.colorMatrix(ColorMatrix(PhotoUtils.buildAdjustedMatrix(spec.filter, spec.adjustments))) else null
    }

    PhotoEditorContent(
        file = file,
        onBack = onBack,
        originalBitmap = originalBitmap,
        editedBitmap = editedBitmap,
        editorState = editorState,
        selectedTab = selectedTab,
        aspectRatio = aspectRatio,
        colorFilter = colorFilter,
        isSaving = isSaving,
        scope = scope,
        onSave = { edit -> lastSave.value = saveEditedImage(file, edit) },
        onSaved = { saved ->
            lastSave.value?.onSuccess { onSavedCopy(saved, it) }?.onFailure { onError(it.message ?: "No se pudo guardar la copia") }
        }
    )
}

/** [source] redrawn with the spec's filter and adjustments baked in (a new bitmap). */
fun renderEditedBitmap(source: Bitmap, editState: MutableState<PhotoEditSpec>): Bitmap {
    val spec = editState.value
    val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ColorMatrixColorFilter(PhotoUtils.buildAdjustedMatrix(spec.filter, spec.adjustments)) }
    Canvas(out).drawBitmap(source, 0f, 0f, paint)
    return out
}
