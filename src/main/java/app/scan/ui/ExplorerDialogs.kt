/*
 * Dialogs and helpers for the file explorer. FileActionSheet shows one file's details, an inline
 * preview (text, image, video or audio) and its actions. FolderPickerDialog walks folders through
 * listing and creation callbacks supplied by the caller, and ZipNameDialog collects an archive
 * name. FileListScrollbar draws a passive scroll indicator over a lazy list. Preview reads and
 * decodes run on the IO dispatcher, preview state is remembered per file path, and the audio
 * player is released when its preview leaves composition.
 */
package app.scan.ui

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.DisposableEffect
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.asImageBitmap
import app.storage.PhotoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageVolumeInfo
import com.solvinia.optimizer.data.model.formatBytes
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Actions for one scanned file; every action closes the sheet after it runs, and null ones are left out. */
@Composable
fun FileActionSheet(
    file: ScannedFile,
    onDismiss: () -> Unit,
    onOpen: () -> Unit,
    onShare: (() -> Unit)? = null,
    onProperties: (() -> Unit)? = null,
    onTrash: (() -> Unit)? = null,
    onOpenFolder: (() -> Unit)? = null,
) {
    // An entry whose action is null emits nothing, so absent actions leave no gap. A click runs
    // the action first and then onDismiss.
    val entry: @Composable (String, Color, (() -> Unit)?) -> Unit = { label, color, action ->
        if (action != null) TextButton(onClick = { action(); onDismiss() }, modifier = Modifier.fillMaxWidth()) { Text(label, color = color) }
    }
    // confirmButton is empty because the actions sit in the text slot; the only footer button
    // closes the sheet.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { ActionButtonContent.CloseDialogButton(this) } },
        title = { Text(file.name, maxLines = 2) },
        text = {
            Column {
                Text("${formatBytes(file.sizeBytes)} · ${file.path}", color = ColorPalette.textSecondary, fontSize = 11.sp, maxLines = 3)
                // The preview sits between the path line and the actions and chooses its own kind
                // from the file, so the sheet grows only when a preview applies.
                QuickPreview(file)
                entry("Abrir", ColorPalette.textPrimary, onOpen)
                entry("Compartir", ColorPalette.textPrimary, onShare)
                entry("Detalles / Propiedades", ColorPalette.textPrimary, onProperties)
                entry("Abrir carpeta contenedora", ColorPalette.textPrimary, onOpenFolder)
                entry("Enviar a Papelera", ColorPalette.danger, onTrash)
            }
        },
        containerColor = ColorPalette.surface,
    )
}

/**
 * Folder picker over [FolderPickerContent]: starts at [startPath], lists the chosen folder's
 * subfolders through [onListSubfolders], and hands the chosen folder to [onPick].
 */
@Composable
fun FolderPickerDialog(
    title: String,
    startPath: String,
    rootPath: String,
    volumes: List<StorageVolumeInfo>,
    onListSubfolders: (String, (List<ExplorerItem>) -> Unit) -> Unit,
    onCreateFolder: (String, String, (String?) -> Unit) -> Unit,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
) {
    // The root is stored without a trailing slash so that the prefix removal below lines up; for
    // example, "/storage/emulated/0/" becomes "/storage/emulated/0".
    val selectedRoot = remember { mutableStateOf(rootPath.trimEnd('/')) }
    // A blank startPath falls back to rootPath.
    val selectedFolder = remember { mutableStateOf(startPath.ifBlank { rootPath }) }
    val createVisible = remember { mutableStateOf(false) }
    val createError = remember { mutableStateOf<String?>(null) }
    val nameInput = remember { mutableStateOf("") }
    val subfolders = remember { mutableStateOf<List<File>>(emptyList()) }
    // Bumped after a folder is created so the listing re-runs for the same folder, whose own key
    // has not changed.
    val reload = remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()
    // Only folders are listed; the list follows the selected folder.
    LaunchedEffect(selectedFolder.value, reload.value) {
        // Non-directory entries are dropped, and the remaining entries become File objects for
        // FolderPickerContent.
        onListSubfolders(selectedFolder.value) { items ->
            subfolders.value = items.filter { it.isDirectory }.map { File(it.path) }
        }
    }
    val root = selectedRoot.value.trimEnd('/')
    // The path below the volume root. For example, root "/storage/emulated/0" and folder
    // "/storage/emulated/0/DCIM/Camera/" give "DCIM/Camera". At the root this is empty, which
    // hides the Up button.
    val relative = selectedFolder.value.trimEnd('/').removePrefix(root).trimStart('/')
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onPick(selectedFolder.value) },
                colors = ButtonDefaults.textButtonColors(contentColor = ColorPalette.accent),
            ) { ActionButtonContent.UseFolderButton(this) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { ActionButtonContent.CancelDialogButton(this) } },
        title = { Text(title, fontSize = 16.sp) },
        text = {
            Column {
                // Going up stops at the volume root.
                if (relative.isNotEmpty()) {
                    // When File.parent is null, the selection falls back to the volume root.
                    TextButton(onClick = { selectedFolder.value = File(selectedFolder.value).parent ?: root }) { FileManagerComposables.uploadItem() }
                }
                // suspendCoroutine turns the create callback into a suspend call, so
                // onCreateFolder must invoke its callback exactly once. If it never does, the
                // creating coroutine stays suspended; if it does so twice, the second resume
                // throws. The refresh lambda ignores its arguments and only bumps reload.
                FolderPickerContent(
                    volumes, selectedRoot, selectedFolder, true, relative, createVisible, createError, scope,
                    { parent, name -> suspendCoroutine { cont -> onCreateFolder(parent, name) { cont.resume(it) } } },
                    { _, _ -> reload.value++ }, nameInput, subfolders,
                )
            }
        },
        containerColor = ColorPalette.surface,
    )
}

/** Asks for the name of a new ZIP of [count] items; "Crear ZIP" needs a non-blank name. */
@Composable
fun ZipNameDialog(count: Int, defaultName: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Remembered without a key, so a later defaultName does not replace what the user has typed.
    val name = remember { mutableStateOf(defaultName) }
    // Confirm is disabled while the name is blank, and the name passed on is trimmed, so "  fotos
    // " arrives as "fotos".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(name.value.trim()) }, enabled = name.value.isNotBlank()) {
                ActionButtonContent.CreateZipButton(this)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { ActionButtonContent.CancelDialogButton(this) } },
        title = FileManagerComposables.compressZipDialog,
        text = {
            Column {
                Text(
                    "Se empaquetarán $count elemento(s) en un archivo .zip sin modificar los originales.",
                    color = ColorPalette.textSecondary, fontSize = 12.sp,
                )
                // The suffix slot is for display only; the value passed to onConfirm never
                // includes it.
                OutlinedTextField(
                    value = name.value, onValueChange = { name.value = it }, singleLine = true,
                    label = FileManagerComposables.zipNameField, suffix = FileManagerComposables.zipExtensionLabel,
                )
            }
        },
        containerColor = ColorPalette.surface,
    )
}

/**
 * A thin thumb at the right edge showing which part of [itemCount] rows is in view; hidden when
 * everything fits. [bottomSafePadding] keeps it clear of a bar at the bottom.
 */
@Composable
fun FileListScrollbar(listState: LazyListState, totalItems: Int, bottomSafePadding: Dp) {
    val state = listState
    val itemCount = totalItems
    // Counts partly visible rows too, so the thumb can be slightly longer than the exact visible
    // share.
    val visible = state.layoutInfo.visibleItemsInfo.size
    // Nothing is drawn for an empty list or when every row is on screen.
    if (itemCount <= 0 || visible >= itemCount) return
    BoxWithConstraints(Modifier.fillMaxSize().padding(top = 8.dp, end = 3.dp, bottom = bottomSafePadding)) {
        val fraction = visible.toFloat() / itemCount
        val thumb = maxHeight * fraction
        // The thumb's position is firstVisibleItemIndex over the number of rows that can scroll
        // off. For example, 100 rows, 10 visible and a 500 dp track give a 50 dp thumb, and index
        // 45 gives 45/90 = 0.5, so a 225 dp offset. coerceAtLeast(1) prevents division by zero,
        // and coerceIn keeps the thumb inside the track.
        val offset = (maxHeight - thumb) * (state.firstVisibleItemIndex.toFloat() / (itemCount - visible).coerceAtLeast(1)).coerceIn(0f, 1f)
        Box(
            Modifier.align(Alignment.TopEnd).offset(y = offset).width(3.dp).height(thumb)
                .background(ColorPalette.textMuted.copy(alpha = 0.5f), RoundedCornerShape(2.dp))
        )
    }
}

/** [FileListScrollbar] with the bottom padding in dp. */
@Composable
fun ListScrollbar(state: LazyListState, itemCount: Int, bottomPadding: Int) = FileListScrollbar(state, itemCount, bottomPadding.dp)

/** The quick preview inside the sheet: a text file's first 48 KB, or the image. */
@Composable
private fun QuickPreview(file: ScannedFile) {
    // Keyed on the path, so a new file restarts loading; files that are not text resolve to null
    // immediately and draw nothing.
    val text by produceState<String?>(null, file.path) { value = if (isTextFile(file)) withContext(Dispatchers.IO) { FilePreviewLoader(file.path).load() } else null }
    val image by produceState<Bitmap?>(null, file.path) {
        // Decoded off the main thread as ARGB_8888; only image files get a bitmap.
        value = if (!isImageFile(file)) null else withContext(Dispatchers.IO) { PhotoUtils.decodeSampledBitmap(file.path, 1024, Bitmap.Config.ARGB_8888) }
    }
    // The text is capped at 220 dp tall and scrolls inside the dialog.
    text?.let { Text(it, color = ColorPalette.textPrimary, fontSize = 11.sp, modifier = Modifier.heightIn(max = 220.dp).verticalScroll(rememberScrollState())) }
    image?.let { Image(it.asImageBitmap(), file.name, Modifier.fillMaxWidth().heightIn(max = 240.dp)) }
    // Video gets the inline player, and audio gets a play/pause button backed by a MediaPlayer.
    if (isVideoFile(file)) InlineVideoPreview(file.path) else if (isAudioFile(file)) {
        val playing = remember(file.path) { mutableStateOf(false) }
        val error = remember(file.path) { mutableStateOf<String?>(null) }
        val prepared = remember(file.path) { mutableStateOf(false) }
        // There is one player per path, released by the DisposableEffect when the preview leaves
        // composition or the path changes.
        val player = remember(file.path) { MediaPlayer().apply { setOnCompletionListener(VideoCompletionListener(playing)) } }
        DisposableEffect(player) { onDispose { player.release() } }
        // The file is loaded on the first play; a failure keeps the old state and shows the message.
        TextButton(onClick = {
            runCatching {
                // prepare() blocks the click handler until the file is loaded. The prepared flag
                // stops setDataSource from being called again on later plays.
                if (playing.value) player.pause() else { if (!prepared.value) { player.setDataSource(file.path); player.prepare(); prepared.value = true }; player.start() }
                // Reached only if the calls above did not throw, so a failed start leaves the
                // button label unchanged.
                playing.value = !playing.value
            }.onFailure { error.value = "No se pudo reproducir el audio." }
        }) { Text(if (playing.value) "Pausar" else "Reproducir") }
        error.value?.let { Text(it, color = ColorPalette.danger, fontSize = 11.sp) }
    }
}

/**
 * C7: a video plays inline in a VideoView with its MediaController; once prepared it starts and
 * loops (LoopingVideoPreparedListener), and a file the viewer can't play shows VideoErrorListener's message.
 */
@Composable
private fun InlineVideoPreview(path: String) {
    val playing = remember(path) { mutableStateOf(false) }
    val error = remember(path) { mutableStateOf<String?>(null) }
    // Holds the VideoView made by the factory so the button below can reach it; it is null until
    // the factory has run.
    val view = remember(path) { mutableStateOf<VideoView?>(null) }
    // The factory runs when the view is first created, and the listeners it installs write into
    // this composable's state.
    AndroidView({ context ->
        VideoView(context).apply {
            setMediaController(MediaController(context).also { it.setAnchorView(this) })
            setVideoURI(Uri.fromFile(File(path)))
            // After the looping listener handles the prepared player, playing is synced from the
            // view's own isPlaying.
            setOnPreparedListener { LoopingVideoPreparedListener(this).onPrepared(it); playing.value = isPlaying }
            setOnErrorListener(VideoErrorListener(error))
            view.value = this
        }
    }, Modifier.fillMaxWidth().height(200.dp))
    // Toggles the view and then reads isPlaying back instead of flipping the flag, so the label
    // follows the player. Before the view exists, a click does nothing.
    TextButton(onClick = { view.value?.run { if (isPlaying) pause() else start(); playing.value = isPlaying } }) {
        Text(if (playing.value) "Pausar" else "Reproducir")
    }
    error.value?.let { Text(it, color = ColorPalette.danger, fontSize = 11.sp) }
}
