/*
 * Holds all of the app's screen state in one state flow and turns UI actions into coroutine work:
 * storage scans and their derived lists, the local file explorer, browsing a peer PC, the document
 * scanner with OCR, the PDF library, viewer, tools and editor, the vault, the trash, the security
 * scan and photo compression. Each action either changes the state directly with update/copy, or
 * launches a coroutine in viewModelScope that hands the work to a helper and writes the result
 * back into uiState. The helpers receive this view model, so uiState, the vault key and stateMutex
 * are shared between them. On startup, init restores the saved snapshot before any real scan.
 * Every scan goes through publishOverview, which rebuilds the derived lists and then relists the
 * explorer and the trash.
 */
package app.storage2

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.solvinia.optimizer.data.model.DirectLinkStatus
import com.solvinia.optimizer.data.model.DirectTransportMode
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ExplorerSortMode
import app.storage.FileListing
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.PhotoMonthSection
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.ScannedPageDraft
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.SmartFolderDestination
import app.storage.PdfExportTask
import app.storage.PdfExporter
import com.solvinia.optimizer.data.model.formatBytes
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.widget.SolviNiaStorageWidgetProvider
import app.storage.DirectWebServer
import app.ui.explorer.ScanActionHandler
import app.ui.explorer.VaultActionHandler
import app.storage.ScanFolderProfile as FolderProfile
import app.storage.GalleryAccessScanner
import app.storage.MediaIndexer
import app.storage.PcRemoteClient
import app.storage.PhotoSemanticEntry
import app.storage.PdfEditRenderer
import app.storage.PdfEditSaveTask
import app.storage.PdfEntry
import app.storage.FileNames
import app.storage.PdfPageRenderCache
import app.storage.PdfPasswordException
import app.storage.PdfRepository
import app.storage.CompressionOptions
import app.storage.SignaturePlacement
import app.explorer.addPrimaryText
import app.explorer.addSecondaryText
import app.explorer.applyFormValues
import app.explorer.loadFormFields
import app.explorer.runOnIoWithList
import app.explorer.stampNumber
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.PdfToolMode
import com.solvinia.optimizer.data.model.editedPdfName
import compression.CompressionPreset
import app.storage.PhotoUtils
import app.storage.ScanRenderer
import app.storage.OcrDocumentInsight as ScanSuggestion
import app.storage.SharedStateHolder
import app.storage.TagCatalog
import app.storage.TrashRestorer
import app.storage.VaultSecurity as VaultManager
import app.storage.FolderSuggester.folderNames as defaultScanFolders
import app.storage.FolderSuggester.suggestFolder as suggestScanFolder
import app.storage.FileNames.uniqueFileName
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import media.PreviewCompressor
import optimizer.storage.OptimizerPrefsStore
import app.storage.classify.ScanHelper
import app.storage.GalleryAccessScanner as AppComponents

/**
 * Every state change goes through uiState.update, which applies its lambda with a compare-and-set
 * and may run the lambda again if it loses a race, so those lambdas only build a copy and do no
 * side effects. Work that can be long runs in viewModelScope, which is cancelled when the view
 * model is cleared.
 */
class StorageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The newest snapshot save; persistOverview cancels the previous one before starting another.
     */
    private var overviewJob: Job? = null
    private var monitorJob: Job? = null
    /**
     * Holds the vault auto-lock timer that scheduleAutoRescan starts; lockVault cancels it and
     * sets it to null.
     */
    private var autoRescanJob: Job? = null
    /**
     * The unlocked vault's key, kept in memory only. It is volatile so coroutines on other threads
     * see a replaced key. setVaultKey zeroes the array it replaces, which is why copyVaultKey
     * gives callers their own copy to wipe.
     */
    @Volatile private var vaultKey: CharArray? = null
    /**
     * A key waiting for the user's answer in resolvePendingVaultKey; it is zeroed when rejected or
     * when the vault locks.
     */
    @Volatile var pendingVaultKey: CharArray? = null
    @Volatile var refreshQueued = false
    /**
     * The background rescan started by refreshIfIdle; while it is active, later calls return
     * without starting another.
     */
    private var lastUpdateJob: Job? = null
    @Volatile var lastUpdateMs = 0L
    /**
     * The scan-folder reload started by startScanner. A new start and cancelBackgroundWork both
     * cancel it.
     */
    private var scannerJob: Job? = null
    var initialized = false
    /**
     * The debounced PC search; every change to the query cancels it before a new one is scheduled.
     */
    private var searchJob: Job? = null

    /**
     * The one preferences store; optimizerPrefs is only an internal alias for it, so both names
     * read and write the same values.
     */
    @JvmField val preferences = OptimizerPrefsStore(application)
    private val optimizerPrefs get() = preferences

    /**
     * Scans storage, reads the device totals, saves the overview snapshot and applies category
     * changes.
     */
    @JvmField val mediaIndexer = MediaIndexer(application)
    private val photoUtils = PhotoUtils
    val fileSystem: PhotoUtils get() = photoUtils
    /**
     * Shared with ScanHelper, TagCatalog, PdfEditRenderer and the PDF exporters, and used for page
     * OCR through recognizeText. onCleared closes it last, after tagCatalog.
     */
    val tagStore = SharedStateHolder()
    /**
     * Classifies scanned files into folder suggestions; publishOverview calls it through the
     * scanHelper alias.
     */
    @JvmField val fileMatcher = ScanHelper(tagStore, 14)
    private val scanHelper get() = fileMatcher
    /**
     * Applies scan filters to page bitmaps and provides the scans output folder that outputDirFor
     * and createScanFolder use.
     */
    val scanRenderer = ScanRenderer(application, 0)
    private val scanRendererPreview = ScanRenderer(application, 1)
    /**
     * Files under this cache folder count as received; outputDirFor writes their outputs to
     * "Recibidos" in the scans folder.
     */
    val incomingDir = File(application.cacheDir, "incoming")
    /**
     * Decrypted copies of password-protected PDFs. The folder is under noBackupFilesDir, so
     * Android does not back it up. unlockPdf gives each copy its own subfolder, clearPdfCache
     * removes the viewed one and onCleared deletes the whole folder.
     */
    val unlockedPdfDir = File(application.noBackupFilesDir, "pdf_unlocked")
    val signatureFile = File(application.filesDir, "signature.png")
    /**
     * Lazy, so the repository is only built when a PDF action first needs it.
     */
    val pdfRepository by lazy { PdfRepository(application) }
    /**
     * The editor renders pages with the scanner's own filter function, so filtered output matches
     * the scanner preview.
     */
    val pdfEditRenderer by lazy { PdfEditRenderer(application, tagStore, scanRenderer::applyFilter) }
    /**
     * Ids of files with a trash move in progress. trashFiles keeps only the files whose id Set.add
     * accepts, so a file already being moved is dropped instead of being moved twice.
     */
    val importedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Paths of PDFs the app made or renamed this session; the PDF library lists them too. */
    val activeJobKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val pdfLibraryHelper = PhotoUtils
    private val pdfLibraryHelper2 = PhotoUtils
    /**
     * Summarizes folders, groups photo memories and months, and rebuilds the lists after changes;
     * closed in onCleared.
     */
    val tagCatalog = TagCatalog(tagStore)
    val previewCompressor = PreviewCompressor(optimizerPrefs, application)
    val trashRestorer = TrashRestorer(optimizerPrefs, application)
    /**
     * appComponents and virusScanner are two more names for this one instance. It runs the
     * security scan and the VirusTotal lookups.
     */
    private val galleryAccessScanner = GalleryAccessScanner(optimizerPrefs, application)
    private val appComponents: AppComponents = galleryAccessScanner
    val virusScanner: GalleryAccessScanner get() = galleryAccessScanner
    val vaultManager = VaultManager(optimizerPrefs, application)
    /**
     * Lists folders and searches on a paired PC for the PC explorer.
     */
    val pcRemoteClient = PcRemoteClient()
    /**
     * Serializes the overview rebuilds in applyCategoryChanges and applyPhotoChanges, so two
     * rebuilds never start from the same old overview and overwrite each other's result.
     */
    val stateMutex = Mutex()
    // Ids of files currently being processed, so the same file is not handled twice at once
    private val processingIds: MutableSet<String> = Collections.synchronizedSet(HashSet())
    val sessionCache: MutableMap<String, PhotoSemanticEntry> = Collections.synchronizedMap(LinkedHashMap())

    /**
     * Seeded only with the saved OTG tree URI; StorageOverviewLoader, launched from init, fills in
     * the rest. The field is public and mutable so the helper jobs can update it directly.
     */
    @JvmField val uiState = MutableStateFlow(
        SolviNiaUiState(
            linkStatus = DirectLinkStatus(
                otgTreeUri = optimizerPrefs.prefs.getString("otg_uri", null)
            )
        )
    )

    /**
     * Read-only view of the same flow for the UI to collect.
     */
    val uiStateFlow: StateFlow<SolviNiaUiState> = uiState.asStateFlow()

    /**
     * The server is given lambdas rather than values, so each request reads the current pairing
     * PIN, file list and storage totals. The fourth callback records the last client and its
     * message in linkStatus.
     */
    val directTransport = DirectWebServer(
        application,
        { uiState.value.linkStatus.pairingPin },
        { uiState.value.overview.allScannedFiles },
        { uiState.value.overview.let { Triple(it.totalBytes, it.usedBytes, it.freeBytes) } },
        { client: String, message: String ->
            uiState.update { it.copy(linkStatus = it.linkStatus.copy(lastClientName = client, lastSyncMessage = message)) }
        },
        { record, file, inline -> ScanActionHandler(this, 4)(record, file, inline) },
        VaultActionHandler(this, 13)
    )

    /** The saved snapshot and settings are restored (StorageOverviewLoader) before any real scan. */
    init {
        // Runs on IO because restoring the snapshot and the settings reads from disk.
        viewModelScope.launch(Dispatchers.IO) {
            StorageOverviewLoader(this@StorageViewModel).load()
        }
    }

    /**
     * Every scan, cached or real, passes through here. A cached overview gets fresh device totals
     * because the saved ones may be out of date. The method then builds the folder summaries, the
     * classification suggestions, the status label, the quick-access paths, the photo memories and
     * months, and, for a real scan, a timeline point. It writes all of these in one state update,
     * and then the explorer and the trash are reloaded.
     */
    suspend fun publishOverview(overview: StorageOverview, fromCache: Boolean, changedFiles: List<ScannedFile>) {
        // The home-screen widget is asked to refresh first, before any of the slower steps.
        SolviNiaStorageWidgetProvider.requestUpdate(getApplication<Application>())
        val current = if (fromCache) {
            val (total, used, free) = mediaIndexer.readStorageTotals()
            overview.copy(totalBytes = total, usedBytes = used, freeBytes = free)
        } else {
            overview
        }
        val folderSummaries = withContext(Dispatchers.Default) { tagCatalog.summarizeFolders(current) }
        val ocrTexts = withContext(Dispatchers.IO) { optimizerPrefs.loadOcrCache() }
        // Classification takes the user's custom folder rules and the saved OCR texts, so images
        // with saved text can be routed by their content.
        val suggestions = scanHelper.classify(uiState.value.customFolderRules, current.allScannedFiles, false, ocrTexts)
        // Worked label values: no saved scan time gives "sin re-escanear"; 30 s ago is 0 min and
        // gives "guardado hace instantes"; 45 min gives "hace 45 min"; 150 min is integer-divided
        // to "hace 2 h".
        val statusText = if (fromCache) {
            val lastScanMs = optimizerPrefs.prefs.getLong("last_real_scan_ms", 0L)
            val age = if (lastScanMs <= 0L) {
                "sin re-escanear"
            } else {
                // The value is clamped at zero, so a clock set behind the saved time reads as
                // "instantes" instead of a negative age.
                var elapsed = ((System.currentTimeMillis() - lastScanMs) / 60000L).coerceAtLeast(0L)
                if (elapsed < 1L) {
                    "guardado hace instantes"
                } else {
                    val unit = if (elapsed < 60L) {
                        " min"
                    } else {
                        elapsed /= 60L
                        " h"
                    }
                    "hace $elapsed$unit"
                }
            }
            "Caché instantánea · $age"
        } else {
            "Actualizado en ${current.scanDurationMs} ms"
        }
        val rootPath = photoUtils.internalRootPath()
        val volumes = photoUtils.storageVolumes(getApplication<Application>())
        val base = photoUtils.internalRootPath()
        // Only the paths reach the state, as explorerShortcuts; the labels in the pairs are
        // dropped by the map below.
        val quickAccess = listOf(
            "Interno" to base,
            "SolviNia" to "$base/SolviNia_Organizado",
            "Escaneos" to "$base/Documents/SolviNia_Escaneos",
            "DCIM" to "$base/DCIM",
            "Descargas" to "$base/Download",
            "Documentos" to "$base/Documents",
            "Imágenes" to "$base/Pictures"
        )
        // If the overview has no separate photo list, the images are taken from all scanned files,
        // by an image/ MIME type or the PHOTOS category.
        val photos = if (current.localPhotos.isNotEmpty()) {
            current.localPhotos
        } else {
            current.allScannedFiles.filter { it.mimeType.startsWith("image/") || it.category == StorageCategory.PHOTOS }
        }
        val memories = withContext(Dispatchers.Default) { tagCatalog.groupMemories(photos) }
        // A real scan adds today's point to the growth timeline, with the biggest category as its cause.
        val timeline = if (fromCache) null else withContext(Dispatchers.IO) {
            StorageTimelineRecorder(this@StorageViewModel, current, current.slices.maxByOrNull { it.bytes }?.category?.label.orEmpty())()
        }
        val months = withContext(Dispatchers.Default) { tagCatalog.groupByMonth(photos) }
        // The explorer root and current path are set only while blank, so a rescan leaves the user
        // in the folder they opened. A cached publish passes a null timeline and keeps the
        // previous one.
        uiState.update { state ->
            state.copy(
                isScanning = false,
                loadedFromCache = fromCache,
                lastScanStatusLabel = statusText,
                overview = current,
                folderSummaries = folderSummaries,
                storageVolumes = volumes,
                explorerRootPath = if (state.explorerRootPath.isBlank()) rootPath else state.explorerRootPath,
                explorerCurrentPath = if (state.explorerCurrentPath.isBlank()) rootPath else state.explorerCurrentPath,
                explorerShortcuts = quickAccess.map { it.second },
                imageSuggestions = suggestions,
                photoMemories = memories,
                photoMonthSections = months,
                timeline = timeline ?: state.timeline
            )
        }
        // Both run after the state holds the new overview, so they see the new file list.
        reloadExplorer()
        refreshStorageExtras()
    }

    /**
     * The pending list is cleared before encryption starts, so a second call cannot encrypt the
     * same files again. encryptToVault queues them again if the key is gone.
     */
    fun encryptPendingVaultFiles() {
        val pending = uiState.value.pendingVaultFiles
        if (pending.isNotEmpty()) {
            uiState.update { it.copy(pendingVaultFiles = emptyList()) }
            encryptToVault(pending)
        }
    }

    /**
     * The base name loses only an exact ".pdf" or ".PDF" ending; for example "Doc.pdf" with
     * "numerado" asks for "Doc_numerado.pdf" in outputDirFor's folder. uniqueFileName gets an
     * existence check, so a name already taken on disk is not reused.
     */
    fun unlockedOutputFile(source: File, suffix: String): File {
        val dir = outputDirFor(source)
        val baseName = source.name.removeSuffix(".pdf").removeSuffix(".PDF")
        return File(dir, uniqueFileName(baseName + "_" + suffix + ".pdf") { File(dir, it).exists() })
    }

    /**
     * Builds the scanner's folder choices from the saved profiles, the default folders and the
     * folders found on disk. It can also refresh the suggested folder.
     */
    suspend fun reloadScanFolders(suggestFolder: Boolean) {
        val (profiles, foldersOnDisk) = withContext(Dispatchers.IO) {
            Pair(optimizerPrefs.loadScanFolderProfiles(), photoUtils.listScanFolders())
        }
        // Profile names are sorted case-insensitively and come first in the merge, so their
        // spelling wins over a default or disk folder with the same name.
        val profileNames = profiles.sortedWith(compareBy<FolderProfile> { it.name.lowercase() }).map { it.name }
        // Deduplicate folder names case-insensitively, keeping the first spelling
        val byKey = LinkedHashMap<String, String>()
        // Merge order: profiles, then defaults, then disk folders sorted. For example, a profile
        // "facturas" and a disk folder "Facturas" share the key "facturas", and the profile
        // spelling is kept. Blank names are skipped.
        for (name in profileNames + defaultScanFolders + foldersOnDisk.sorted()) {
            val key = name.lowercase(Locale.ROOT)
            if (name.isNotBlank() && !byKey.containsKey(key)) {
                byKey[key] = name
            }
        }
        val folderOptions = byKey.values.toList()
        val customNames = profiles.filter { it.isCustom }.map { it.name }
        // Disk folders count as custom unless they match a default folder, ignoring case; custom
        // profiles are always custom.
        val extraOnDisk = foldersOnDisk.filter { folder ->
            defaultScanFolders.none { it.equals(folder, ignoreCase = true) }
        }
        val customFolders = (customNames + extraOnDisk).toSet()
        uiState.update { state ->
            val target = if (suggestFolder && state.pendingScanPages.isEmpty()) {
                suggestScanFolder("", state.pendingScanSuggestedFolder, profiles)
            } else {
                state.pendingScanSuggestedFolder
            }
            state.copy(pendingScanSuggestedFolder = target, scanFolderOptions = folderOptions, scanCustomFolders = customFolders)
        }
    }

    /**
     * The empty check sits inside withLock; withLock is inline and unlocks in a finally block, so
     * the early return still releases the mutex.
     */
    private suspend fun applyCategoryChanges(changes: Map<String, StorageCategory>) {
        stateMutex.withLock {
            if (changes.isEmpty()) return
            val overview = uiState.value.overview
            val (updated, folders, months) = withContext(Dispatchers.Default) {
                mediaIndexer.applyCategoryChanges(overview, changes)
            }
            uiState.update { it.copy(overview = updated, folderSummaries = folders, photoMonthSections = months) }
            // The updated overview is also saved as the snapshot, so the category changes survive
            // a restart.
            persistOverview(updated)
        }
    }

    /**
     * Pages with blank OCR text are skipped. For example, texts "a", "" and "b" become
     * "a\n---\nb".
     */
    private fun joinOcrText(pages: List<ScannedPageDraft>): String = pages.map { it.ocrText }.filter { it.isNotBlank() }.joinToString("\n---\n")

    /**
     * The first flag is USB turbo and the second is LAN, as connectDirectTransport destructures
     * them. USB_TURBO and USB_OTG give the same pair, so switching between those two never
     * restarts a running bridge. The when is exhaustive, so a new mode needs its own branch here.
     */
    fun transportFlags(mode: DirectTransportMode): Pair<Boolean, Boolean> = when (mode) {
        DirectTransportMode.USB_WEB_DIRECT -> false to false
        DirectTransportMode.USB_TURBO -> true to false
        DirectTransportMode.WIRELESS_DIRECT -> false to true
        DirectTransportMode.USB_OTG -> true to false
    }

    /**
     * Trailing slashes are trimmed before comparing, and nothing happens at the root or outside
     * it. For example, root "/storage/emulated/0" and current ".../0/DCIM/Camera" open
     * ".../0/DCIM". A parent that falls outside the root opens the root instead.
     */
    fun navigateUp() {
        val state = uiState.value
        val root = state.explorerRootPath.trimEnd('/')
        val current = state.explorerCurrentPath.trimEnd('/')
        if (current != root && current.startsWith(root)) {
            val parent = File(current).parent ?: root
            openFolder(if (parent.startsWith(root)) parent else root)
        }
    }

    /**
     * Back in the PC explorer is handled in a fixed order: close an open preview, else clear the
     * search, else close the tool when there is no folder, else go to the parent folder, else
     * reload the peer's listing for a null path, else close the tool.
     */
    fun goBack() {
        val state = uiState.value.pcExplorer
        if (state.previewImageBytes != null || state.previewTextContent != null) {
            clearPreview()
            return
        }
        if (state.searchQuery.isNotBlank()) {
            updateSearchQuery("")
            return
        }
        val currentPath = state.currentPath
        if (currentPath == null) {
            clearTool()
            return
        }
        // A folder counts as a root when its path matches one of the listed roots, ignoring case.
        val isRoot = state.roots.any { it.path.equals(currentPath, ignoreCase = true) }
        val parentPath = state.parentPath
        if (!isRoot && parentPath != null && parentPath.isNotBlank()) {
            loadPeerFolder(parentPath)
        } else {
            val peer = state.peer
            if (peer != null) {
                viewModelScope.launch {
                    // The listing returned for a null path becomes the new explorer state, with
                    // the peer attached again because the copy from browse may not carry it.
                    val root = pcRemoteClient.browse(peer, null, false)
                    uiState.update { cur -> cur.copy(pcExplorer = root.copy(peer = peer)) }
                }
            } else {
                clearTool()
            }
        }
    }

    fun openFolderInExplorer(folderPath: String) {
        openFolder(folderPath)
        uiState.update {
            it.copy(selectedTab = AppTab.FOLDERS, activeTool = ToolScreen.NONE, pendingFoldersOpenExplorer = true)
        }
    }

    fun openFolder(path: String) {
        // EnsureFolderTask is cast to a suspend block and runs on IO; it receives this view model
        // and the path to open.
        viewModelScope.launch(Dispatchers.IO, block = EnsureFolderTask(this, null, path) as suspend CoroutineScope.() -> Unit)
    }

    /** Switches the explorer to another volume, at its root. */
    fun selectVolume(rootPath: String) {
        uiState.update { it.copy(explorerRootPath = rootPath) }
        openFolder(rootPath)
    }

    /** Lists the explorer's current folder again (sort, hidden files) and the picker's destinations. */
    fun reloadExplorer() {
        // LoadFilesJob reads the sort mode and hidden flag from the state, so any setting must be
        // changed before this is called.
        viewModelScope.launch { LoadFilesJob(this@StorageViewModel)() }
    }

    /**
     * Changing the sort writes the mode first, then relists, so LoadFilesJob reads the new mode.
     */
    fun setExplorerSort(mode: ExplorerSortMode) { uiState.update { it.copy(explorerSortMode = mode) }; reloadExplorer() }

    /**
     * Grid mode only changes how the list is shown, so nothing is relisted.
     */
    fun toggleExplorerGrid() = uiState.update { it.copy(explorerGridMode = !it.explorerGridMode) }

    fun toggleExplorerHidden() { uiState.update { it.copy(explorerShowHidden = !it.explorerShowHidden) }; reloadExplorer() }

    // The gallery menu's settings (O1, O2): saved in the keys StorageOverviewLoader seeds the state from.
    fun setStripExifOnShare(enabled: Boolean) {
        // Saved with apply(), which writes asynchronously; the state shows the new value at once.
        optimizerPrefs.prefs.edit().putBoolean("strip_exif_on_share", enabled).apply()
        uiState.update { it.copy(stripExifOnShare = enabled) }
    }

    fun setAutoNightlyAiIndex(enabled: Boolean) {
        optimizerPrefs.prefs.edit().putBoolean("auto_nightly_ai_index", enabled).apply()
        uiState.update { it.copy(autoNightlyAiIndexEnabled = enabled) }
        // The worker's schedule is kept in line with the setting every time it changes.
        com.solvinia.optimizer.worker.PhotoSemanticIndexWorker.syncSchedule(getApplication(), enabled)
    }

    /** The folders inside [path], for the folder picker. */
    fun listSubfolders(path: String, onResult: (List<ExplorerItem>) -> Unit) {
        // The listing is sorted by name and keeps only directories. The callback runs on the main
        // thread, because viewModelScope's default dispatcher is Main.
        viewModelScope.launch { onResult(withContext(Dispatchers.IO) { FileListing.listFiles(path, ExplorerSortMode.NAME, false) }.filter { it.isDirectory }) }
    }

    fun loadPeerFolder(path: String) {
        val peer = uiState.value.pcExplorer.peer ?: return
        viewModelScope.launch {
            // A failed browse shows its message, or a fixed fallback, as the explorer error and
            // returns from the coroutine; the explorer's folder stays unchanged.
            val folder = runCatching { pcRemoteClient.browse(peer, path, false) }.getOrElse { e -> return@launch uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(error = e.message ?: "No se pudo abrir la carpeta de la PC")) } }
            uiState.update { cur -> cur.copy(pcExplorer = folder.copy(peer = peer)) }
        }
    }

    /**
     * Opening always checks that the file still exists; openPdf repeats the same check.
     */
    fun showPdfActions(path: String) {
        if (!File(path).isFile) {
            showMessage("El PDF ya no está disponible.")
            return
        }
        openPdf(path)
    }

    fun openPdf(path: String) {
        if (!File(path).isFile) {
            showMessage("El PDF ya no está disponible.")
            return
        }
        // The cache is cleared before viewingPdfPath changes, because clearPdfCache reads that
        // path to find the previous unlocked copy to delete.
        clearPdfCache()
        uiState.update { it.copy(viewingPdfPath = path, pdfLockedPath = null, pdfPasswordError = null) }
        // A password-protected PDF is marked locked, so the viewer asks for its password.
        viewModelScope.launch {
            // The document is opened and closed at once; only whether loading fails with
            // PdfPasswordException matters here.
            if (PdfPageRenderCache.load(path).onSuccess { it.close() }.exceptionOrNull() is PdfPasswordException) {
                // The lock is set only if the viewer still shows this path, so a slow check cannot
                // mark a PDF opened later.
                uiState.update { if (it.viewingPdfPath == path) it.copy(pdfLockedPath = path) else it }
            }
        }
    }

    /**
     * Opening a tool can start its first load: the photo AI rebuild when nothing has been analyzed
     * yet, the compression previews, or the security scan when there is no report yet.
     */
    fun openTool(tool: ToolScreen) {
        uiState.update { it.copy(activeTool = tool) }
        if (tool == ToolScreen.PHOTO_AI && uiState.value.photoAiReport.analyzedCount == 0) {
            // A rebuild with no removed and no changed paths recomputes the photo lists and the AI
            // report from the current overview.
            viewModelScope.launch { applyPhotoChanges(emptySet(), emptySet()) }
        }
        if (tool == ToolScreen.COMPRESSOR) loadCompressionPreviews()
        if (tool == ToolScreen.SECURITY_SHIELD && uiState.value.securityReport == null) {
            runSecurityScan()
        }
    }

    /**
     * Picks the folder where a tool writes its output. A copy unlocked into the private folder
     * writes beside its locked original. A received file writes into "Recibidos" under the scans
     * folder. A missing or read-only parent falls back to the scans folder. The folder is created
     * before it is returned.
     */
    fun outputDirFor(source: File): File {
        var file = source
        var originalPath = uiState.value.pdfLockedPath
        if (originalPath != null) {
            // Files unlocked into the private cache are written next to their original PDF
            if (!file.absolutePath.startsWith(unlockedPdfDir.absolutePath + File.separator)) {
                originalPath = null
            }
            if (originalPath != null) {
                file = File(originalPath)
            }
        }
        var parent = file.parentFile
        // The check uses the original path when the source is an unlocked copy, so an unlocked
        // received PDF also goes to "Recibidos".
        if (isIncomingPath(file.absolutePath)) {
            parent = File(scanRenderer.outputDir(), "Recibidos")
        } else if (parent == null || !parent.canWrite()) {
            parent = scanRenderer.outputDir()
        }
        parent.mkdirs()
        return parent
    }

    /**
     * The filter runs on Default with the mode read before launch, and the filtered bitmap goes
     * only to scanPreviewBitmap; the page's working bitmap is not changed.
     */
    fun reprocessCurrentPage() {
        val state = uiState.value
        val page = state.pendingScanPages.getOrNull(state.activeScanPageIndex) ?: return
        val filterMode = state.activeScanFilter
        viewModelScope.launch(Dispatchers.Default) {
            val filtered = scanRenderer.applyFilter(page.workingBitmap, filterMode)
            uiState.update { it.copy(scanPreviewBitmap = filtered) }
        }
    }

    fun refreshStorageExtras() {
        viewModelScope.launch(Dispatchers.IO) {
            // Refreshing the trash first purges the expired entries, before the list is read back.
            trashRestorer.refresh()
            // The trash shown is the saved index less the expired entries just purged.
            uiState.update { it.copy(trashEntries = trashRestorer.loadTrashEntries()) }
        }
    }

    // FOLDERS smart folders: deep OCR then classify ("OCR Profundo"), change one destination, apply.
    fun reclassifyImages() {
        viewModelScope.launch { DeepOcrJob(this@StorageViewModel, true)() }
    }

    /**
     * The custom rule name and target are cleared, so the chosen destination replaces any rule's
     * target for this file.
     */
    fun overrideDestination(suggestion: ImageClassificationSuggestion, destination: SmartFolderDestination) = uiState.update { st ->
        st.copy(imageSuggestions = st.imageSuggestions.map {
            if (it.file.id == suggestion.file.id) it.copy(suggestedFolder = destination, customRuleName = null, customTargetPath = null) else it
        })
    }

    /**
     * Suggestions that were already applied are skipped, and nothing is launched when none remain.
     */
    fun applySuggestions(suggestions: List<ImageClassificationSuggestion>) {
        val pending = suggestions.filter { !it.applied }
        if (pending.isEmpty()) return
        viewModelScope.launch { organizeSmartFolders(pending) }
    }

    fun startScanner() {
        scannerJob?.cancel()
        scannerJob = viewModelScope.launch { reloadScanFolders(true) }
    }

    /**
     * The scan runs on Default; publishOverview sets isScanning back to false when it writes the
     * result.
     */
    fun rescanStorage() {
        if (uiState.value.isScanning) return
        viewModelScope.launch(Dispatchers.Default) {
            uiState.update { it.copy(isScanning = true) }
            publishOverview(mediaIndexer.scan(), false, emptyList())
        }
    }

    /**
     * The casts rely on the position order of rebuildAfterChanges' list: overview, folders,
     * memories, months, suggestions, report. A change in that order fails here with a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun applyPhotoChanges(removedPaths: Set<String>, changedPaths: Set<String>) {
        // The overview is read inside the lock, so a rebuild that finished just before is included
        // in this one.
        stateMutex.withLock {
            val state = uiState.value
            val currentOverview = state.overview
            val results = withContext(Dispatchers.Default) {
                tagCatalog.rebuildAfterChanges(currentOverview, state, removedPaths, changedPaths)
            }
            val overview = results[0] as StorageOverview
            val folders = results[1] as List<FolderSummary>
            val memories = results[2] as List<PhotoMemoryGroup>
            val months = results[3] as List<PhotoMonthSection>
            val suggestions = results[4] as List<ImageClassificationSuggestion>
            val report = results[5] as PhotoAiReport
            uiState.update {
                it.copy(
                    overview = overview,
                    folderSummaries = folders,
                    imageSuggestions = suggestions,
                    photoAiReport = report,
                    photoMemories = memories,
                    photoMonthSections = months
                )
            }
            persistOverview(overview)
        }
    }

    /** The visual index by cache key (path|date), as saved; the state holds it by path. */
    val semanticCacheByKey: MutableMap<String, PhotoSemanticEntry> by lazy {
        Collections.synchronizedMap(LinkedHashMap(optimizerPrefs.loadPhotoSemanticIndex()))
    }

    /**
     * A copy is saved, so later changes to the live map do not reach the saved index while it is
     * being written.
     */
    fun saveSemanticCache(cache: Map<String, PhotoSemanticEntry>) = optimizerPrefs.savePhotoSemanticIndex(LinkedHashMap(cache))

    /** The gallery search reads the state, so after indexing the index only needs saving. */
    fun maybeReloadSearchAfterIndexing(cache: Map<String, PhotoSemanticEntry>) = saveSemanticCache(cache)

    /** "Analizar con IA": labels, text and the face heuristic of [files], kept for the search. */
    fun indexPhotos(files: List<ScannedFile>) {
        // A list is ignored while an indexing run is already in progress.
        if (files.isEmpty() || uiState.value.isIndexingPhotoSemantics) return
        val photos = uiState.value.overview.localPhotos
        viewModelScope.launch { IndexScannedFilesJob(this@StorageViewModel, files, photos.size - files.size, photos).run() }
    }

    /** An edited copy of a photo joins the overview ("Foto editada guardada como copia"). */
    fun savePhotoCopy(copy: File, original: ScannedFile) {
        viewModelScope.launch { savePhotoCopyTask(copy, original) }
    }

    /** The compressor's before/after estimates for the largest photos and videos at the chosen quality. */
    fun loadCompressionPreviews() {
        // Takes the 20 largest images and videos, with duplicate paths removed and the local photo
        // list first. The quality is read before launch, so these estimates belong to that
        // quality.
        val quality = uiState.value.compressionQuality
        val files = (uiState.value.overview.localPhotos + uiState.value.overview.allScannedFiles).distinctBy { it.path }
            .filter { it.mimeType.startsWith("image/") || it.mimeType.startsWith("video/") }
            .sortedByDescending { it.sizeBytes }.take(20)
        viewModelScope.launch(Dispatchers.IO) {
            val previews = files.map { PreviewCompressor.createPreview(it, quality) }
            // A newer quality's estimates win over this one's.
            uiState.update { if (it.compressionQuality == quality) it.copy(compressionPreviews = previews) else it }
        }
    }

    fun setCompressionQuality(quality: Int) {
        // The quality is clamped to 45..95; for example 30 becomes 45 and 100 becomes 95. The
        // previews are then reloaded for the new value.
        uiState.update { it.copy(compressionQuality = quality.coerceIn(45, 95)) }
        loadCompressionPreviews()
    }

    fun setCompressMoveOriginal(enabled: Boolean) = uiState.update { it.copy(compressMoveOriginalToTrash = enabled) }

    /**
     * An index outside the previews, or a compression already running, does nothing.
     */
    fun compressItem(index: Int) {
        val preview = uiState.value.compressionPreviews.getOrNull(index) ?: return
        if (uiState.value.isCompressing) return
        viewModelScope.launch { CompressionPreviewJob(this@StorageViewModel, preview, uiState.value.compressMoveOriginalToTrash)() }
    }

    /**
     * With an unlocked key the files are encrypted at once. Otherwise the vault rules screen opens
     * and the files wait in pendingVaultFiles, replacing any list already waiting, until
     * resolvePendingVaultKey unlocks the vault.
     */
    fun queueForVault(files: List<File>) {
        if (files.isEmpty()) return
        val key = vaultKey
        if (key != null && key.isNotEmpty()) {
            encryptToVault(files)
            return
        }
        uiState.update {
            it.copy(
                activeTool = ToolScreen.VAULT_RULES,
                pendingVaultFiles = files,
                snackbarMessage = "Desbloquea la Bóveda para cifrar ${files.size} archivo(s) automáticamente"
            )
        }
    }

    /**
     * A second call while a scan runs is ignored; the flag is cleared when the report is stored.
     */
    fun runSecurityScan() {
        if (uiState.value.isScanningSecurity) return
        viewModelScope.launch {
            uiState.update { it.copy(isScanningSecurity = true) }
            // The scan covers the overview's file list as it stands when the coroutine runs.
            val report = appComponents.scanSecurity(uiState.value.overview.allScannedFiles)
            uiState.update { it.copy(securityReport = report, isScanningSecurity = false) }
        }
    }

    /**
     * The state keeps the trimmed key. A blank key shows the removal message, any other key the
     * saved message.
     */
    fun saveVirusTotalKey(key: String) {
        optimizerPrefs.saveVtApiKey(key)
        uiState.update {
            it.copy(
                virusTotalApiKey = key.trim(),
                snackbarMessage = if (key.isBlank()) "Clave de VirusTotal eliminada" else "Clave de VirusTotal guardada localmente"
            )
        }
    }

    /**
     * Saves the current overview and relists the explorer.
     */
    fun persistState() { persistOverview(uiState.value.overview); reloadExplorer() }

    /**
     * Stops the scanner-folder reload and the PC search; other jobs keep running.
     */
    fun cancelBackgroundWork() {
        scannerJob?.cancel()
        searchJob?.cancel()
    }

    /**
     * Demo overviews are never saved. Each save cancels the one before, so a burst of changes ends
     * with the newest overview written.
     */
    fun persistOverview(overview: StorageOverview) {
        if (overview.isDemoMode) return
        overviewJob?.cancel()
        overviewJob = viewModelScope.launch(Dispatchers.IO) { mediaIndexer.saveSnapshot(overview) }
    }

    /**
     * Any open tool is closed. The Scanner tab reloads its folders with a suggestion; Folders
     * reloads them without one, and only while there are no image suggestions.
     */
    fun selectTab(tab: AppTab) {
        uiState.update { it.copy(selectedTab = tab, activeTool = ToolScreen.NONE) }
        if (tab == AppTab.SCANNER) {
            startScanner()
        }
        if (tab == AppTab.FOLDERS && uiState.value.imageSuggestions.isEmpty()) {
            viewModelScope.launch { reloadScanFolders(false) }
        }
    }

    // Replaces the in-memory vault key and wipes the previous one
    fun setVaultKey(key: CharArray?) {
        val old = vaultKey
        vaultKey = key
        // The identity check keeps a second call with the same array from wiping the key that was
        // just set.
        if (old != null && old !== key) {
            old.fill('\u0000')
        }
    }

    fun showMessage(msg: String) {
        uiState.update { it.copy(snackbarMessage = msg) }
    }

    /**
     * The transport's flags decide how the server starts; DirectLinkStatusUpdater gets the same
     * flags to report the link status.
     */
    fun connectDirectTransport(mode: DirectTransportMode) {
        val (usbTurbo, lanEnabled) = transportFlags(mode)
        directTransport.start(usbTurbo, lanEnabled, DirectLinkStatusUpdater(this, usbTurbo, lanEnabled))
    }

    /** A mode row (ActionHandler 26): a running bridge restarts only when the mode's flags differ. */
    fun selectTransportMode(mode: DirectTransportMode) {
        uiState.update { it.copy(linkStatus = it.linkStatus.copy(selectedMode = mode)) }
        val flags = transportFlags(mode)
        // The bridge restarts only when it is running and its applied flags differ from the new
        // mode's, so choosing an equivalent mode keeps the connection.
        if (directTransport.active.get() && (directTransport.appliedFirst to directTransport.appliedSecond) != flags) {
            directTransport.disconnect()
            connectDirectTransport(mode)
        }
    }

    /**
     * Skips when a refresh is already running, a scan is in progress or demo data is shown;
     * otherwise it scans and publishes the result like a real scan.
     */
    fun refreshIfIdle() {
        if (lastUpdateJob?.isActive == true) return
        if (uiState.value.isScanning) return
        if (uiState.value.overview.isDemoMode) return
        lastUpdateJob = viewModelScope.launch(Dispatchers.Default) {
            publishOverview(mediaIndexer.scan(), false, emptyList())
        }
    }

    // ============================== FAVORITOS ==============================
    fun toggleFavorite(path: String) {
        // The new set is built from the current favorites, and the same path toggles back. The
        // properties panel flag follows the change only when it shows this path. The set is saved
        // on IO after the state is updated.
        if (path.isBlank()) return
        val current = uiState.value.favoritePaths
        val newSet = current.toMutableSet()
        val isNowFavorite = if (newSet.contains(path)) {
            newSet.remove(path)
            false
        } else {
            newSet.add(path)
            true
        }
        uiState.update { state ->
            val properties = state.inspectingProperties?.let {
                if (it.path == path) it.copy(isFavorite = isNowFavorite) else it
            }
            state.copy(
                favoritePaths = newSet,
                inspectingProperties = properties,
                snackbarMessage = if (isNowFavorite) "Añadido a Favoritos ★" else "Quitado de Favoritos"
            )
        }
        viewModelScope.launch(Dispatchers.IO) { saveFavoritePaths(this@StorageViewModel, newSet) }
    }

    /**
     * Despite its name, this starts the vault auto-lock timer. It first cancels the old timer, and
     * it does nothing while the vault is locked. The timeout is clamped to 30..600 s, so 10
     * becomes 30.
     */
    fun scheduleAutoRescan() {
        autoRescanJob?.cancel()
        val state = uiState.value
        if (!state.vaultUnlocked) return
        val seconds = uiState.value.vaultInactivityTimeoutSec.coerceIn(30, 600)
        autoRescanJob = viewModelScope.launch {
            AutoLockTimer(seconds, this@StorageViewModel).execute()
        }
    }

    /** The auto-lock timeout (30–600 s), saved and applied to the running timer. */
    fun setVaultInactivityTimeout(seconds: Int) {
        // The clamped value is what gets saved and shown, and the timer restarts with it.
        val clamped = seconds.coerceIn(30, 600)
        preferences.prefs.edit().putInt("vault_inactivity_sec", clamped).apply()
        uiState.update { it.copy(vaultInactivityTimeoutSec = clamped) }
        scheduleAutoRescan()
    }

    /**
     * The query is stored as typed. A query with fewer than 2 characters after trimming clears the
     * results without searching. Without a peer, nothing is searched.
     */
    fun updateSearchQuery(query: String) {
        uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(searchQuery = query)) }
        searchJob?.cancel()

        val q = query.trim()
        if (q.length < 2) {
            uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(searchResults = emptyList())) }
            return
        }

        val explorer = uiState.value.pcExplorer
        val peer = explorer.peer ?: return

        searchJob = viewModelScope.launch {
            // A new keystroke within 400 ms cancels this job before the search call, so only the
            // last query reaches the PC.
            delay(400) // debounce
            // The search runs in the folder the explorer showed when the query changed.
            val results = pcRemoteClient.search(peer, explorer.currentPath, q)
            uiState.update { it.copy(pcExplorer = it.pcExplorer.copy(searchResults = results)) }
        }
    }

    /**
     * The page is shown at once with isRunningOcr set. OCR then runs, and the suggestion is
     * built from the text of all pages.
     */
    suspend fun addScannedPage(capture: Bitmap, originalBytes: Long, autoCrop: Boolean) {
        val filterMode = uiState.value.activeScanFilter
        val cropped = if (autoCrop) {
            withContext(Dispatchers.Default) { cropBrightBorders(this@StorageViewModel, capture) }
        } else {
            capture
        }
        val filtered = withContext(Dispatchers.Default) { scanRenderer.applyFilter(cropped, filterMode) }
        // The id joins the current time and the page count, and the OCR result is matched back to
        // this page through it.
        val page = ScannedPageDraft(
            id = "pg_" + System.currentTimeMillis() + "_" + uiState.value.pendingScanPages.size,
            originalBitmap = capture,
            workingBitmap = cropped,
            originalBytes = originalBytes
        )
        // The new page becomes the active one, its bytes are added to the session total, and its
        // filtered bitmap is shown while OCR runs.
        val pages = uiState.value.pendingScanPages + page
        uiState.update {
            it.copy(
                pendingScanPages = pages,
                activeScanPageIndex = pages.lastIndex,
                pendingScanOriginalBytes = it.pendingScanOriginalBytes + originalBytes,
                isRunningOcr = true,
                scanPreviewBitmap = filtered
            )
        }
        // OCR reads the cropped bitmap, not the filtered one.
        val pageText = tagStore.recognizeText(cropped)
        val withText = uiState.value.pendingScanPages.map { if (it.id == page.id) it.copy(ocrText = pageText) else it }
        val text = joinOcrText(withText)

        // Derive tags, target folder and file name from keywords found in the OCR text
        val lower = text.lowercase(Locale.US)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val tags = ArrayList<String>()
        if (lower.contains("boleta")) tags.add("Boleta")
        if (lower.contains("factura")) tags.add("Factura")
        if (lower.contains("ruc")) tags.add("RUC")
        if (lower.contains("dni") || lower.contains("reniec")) tags.add("DNI")
        if (lower.contains("yape") || lower.contains("plin") || lower.contains("bcp")) tags.add("Pago Digital")
        if (lower.contains("contrato") || lower.contains("clausula") || lower.contains("cláusula")) tags.add("Contrato")
        if (lower.contains("clase") || lower.contains("examen") || lower.contains("universidad") || lower.contains("tesis")) {
            tags.add("Estudios")
        }
        if (lower.contains("s/") || lower.contains("total")) tags.add("Importe")
        // Matches a B or F, three digits, a dash or space, then 3 to 8 digits, ignoring case; a
        // space is turned into a dash, so "b001 4567" becomes "b001-4567".
        val receiptNumber = Regex("([BF]\\d{3}[- ]\\d{3,8})", RegexOption.IGNORE_CASE)
            .find(text)
            ?.groupValues
            ?.getOrNull(1)
            ?.replace(" ", "-")
        // The first matching branch wins, so a text with both "factura" and "contrato" goes to
        // Boletas_y_Pagos.
        val (folder, baseName) = when {
            lower.contains("boleta") || lower.contains("factura") || lower.contains("recibo") || lower.contains("ruc") ->
                "Boletas_y_Pagos" to (if (lower.contains("factura")) "Factura" else "Boleta")
            lower.contains("dni") || lower.contains("reniec") || lower.contains("certificado") || lower.contains("constancia") ->
                "DNI_y_Tramites" to "Tramite_DNI"
            lower.contains("contrato") || lower.contains("acuerdo") || lower.contains("arrendamiento") ->
                "Contratos" to "Contrato"
            lower.contains("clase") || lower.contains("examen") || lower.contains("pizarra") || lower.contains("universidad") ->
                "Estudios_Trabajo" to "Apunte"
            else -> "Boletas_y_Pagos" to "Escaneo"
        }
        val fileName = if (receiptNumber != null) baseName + "_" + receiptNumber else baseName + "_" + today
        val suggestion = ScanSuggestion(text, fileName, folder, tags.distinct())
        // The saved folder profiles can replace the keyword folder with one that fits the text
        // better.
        val resolvedFolder = withContext(Dispatchers.IO) { suggestScanFolder(text, suggestion.suggestedFolder, optimizerPrefs.loadScanFolderProfiles()) }

        // The title and folder are replaced only when some page has text, so a page with no text
        // keeps the earlier suggestion; the tags are always replaced.
        uiState.update { state ->
            val updatedPages = state.pendingScanPages.map { if (it.id == page.id) it.copy(ocrText = pageText) else it }
            state.copy(
                pendingScanPages = updatedPages,
                pendingScanOcrText = text,
                pendingScanSuggestedTitle = if (text.isNotBlank()) suggestion.suggestedTitle else state.pendingScanSuggestedTitle,
                pendingScanSuggestedFolder = if (text.isNotBlank()) resolvedFolder else state.pendingScanSuggestedFolder,
                pendingScanOcrTags = suggestion.detectedTags,
                isRunningOcr = false
            )
        }
    }

    /**
     * The suggested title and folder are kept, so the next scan starts from the last suggestion.
     */
    fun clearScanSession() {
        uiState.update {
            it.copy(
                pendingScanPages = emptyList(),
                activeScanPageIndex = 0,
                pendingScanOriginalBytes = 0L,
                pendingScanOcrText = "",
                pendingScanOcrTags = emptyList(),
                scanPreviewBitmap = null
            )
        }
    }

    // DNI scan: set before the two-page scan, cleared when the scan is cancelled with no pages.
    fun setDniMode(enabled: Boolean) {
        uiState.update { it.copy(scanDniMode = enabled) }
    }

    // Scanner page editing: each change replaces the active page and refreshes the filtered preview.
    private fun updateScanPage(message: String?, change: (ScannedPageDraft) -> ScannedPageDraft) {
        // With no active page the state is returned unchanged. A null message keeps the current
        // snackbar text.
        uiState.update { st ->
            val page = st.pendingScanPages.getOrNull(st.activeScanPageIndex) ?: return@update st
            st.copy(pendingScanPages = st.pendingScanPages.toMutableList().apply { set(st.activeScanPageIndex, change(page)) },
                snackbarMessage = message ?: st.snackbarMessage)
        }
        reprocessCurrentPage()
    }

    fun selectScanPage(index: Int) {
        // The index is clamped to the pages; for example index 5 with 3 pages selects 2, and an
        // empty list selects 0.
        uiState.update { it.copy(activeScanPageIndex = index.coerceIn(0, (it.pendingScanPages.size - 1).coerceAtLeast(0))) }
        reprocessCurrentPage()
    }

    fun selectScanFilter(label: String) {
        // A filter can be chosen by its label or its enum name; an unknown one is ignored.
        val mode = ScanFilterMode.entries.firstOrNull { it.label == label || it.name == label } ?: return
        uiState.update { it.copy(activeScanFilter = mode) }
        reprocessCurrentPage()
    }

    /**
     * The active index stays in range after removal; for example removing index 2 of 3 pages
     * leaves 2 pages with index 1 active. The preview is cleared when no pages remain.
     */
    fun removeScanPage() {
        val index = uiState.value.activeScanPageIndex
        if (index !in uiState.value.pendingScanPages.indices) return
        uiState.update { st ->
            val pages = st.pendingScanPages.filterIndexed { i, _ -> i != index }
            st.copy(pendingScanPages = pages, activeScanPageIndex = index.coerceAtMost((pages.size - 1).coerceAtLeast(0)),
                scanPreviewBitmap = if (pages.isEmpty()) null else st.scanPreviewBitmap, snackbarMessage = "Página ${index + 1} quitada")
        }
        reprocessCurrentPage()
    }

    // Moves the page one place earlier (the first page goes to the end).
    fun moveScanPage(from: Int) {
        val pages = uiState.value.pendingScanPages.toMutableList()
        if (pages.size < 2 || from !in pages.indices) return
        val to = if (from == 0) pages.lastIndex else from - 1
        pages.add(to, pages.removeAt(from))
        uiState.update { it.copy(pendingScanPages = pages, activeScanPageIndex = to) }
    }

    /**
     * The bounds are fractions of the working bitmap. On 1000x800 with left 0.1, top 0.2, right
     * 0.6 and bottom 0.9, the crop is x 100, y 160, 500 wide and 560 high. The clamps keep the
     * crop at least 1 pixel and inside the bitmap.
     */
    fun cropScanPage(bounds: CropBounds) {
        val index = uiState.value.activeScanPageIndex
        updateScanPage("Recorte aplicado a página ${index + 1}") { page ->
            val b = page.workingBitmap
            val left = (bounds.left * b.width).toInt().coerceIn(0, b.width - 1)
            val top = (bounds.top * b.height).toInt().coerceIn(0, b.height - 1)
            val width = ((bounds.right * b.width).toInt() - left).coerceIn(1, b.width - left)
            val height = ((bounds.bottom * b.height).toInt() - top).coerceIn(1, b.height - top)
            page.copy(workingBitmap = Bitmap.createBitmap(b, left, top, width, height))
        }
    }

    fun rotateScanPage() = updateScanPage(null) { it.copy(workingBitmap = RotatedBitmapLoader(this, it).load()) }

    /**
     * Restores the captured bitmap and drops the strokes and text annotations.
     */
    fun resetScanPage() = updateScanPage("Página restaurada al original") {
        it.copy(workingBitmap = it.originalBitmap, strokes = emptyList(), textAnnotations = emptyList())
    }

    fun editScanAnnotations(message: String?, change: (ScannedPageDraft) -> ScannedPageDraft) = updateScanPage(message, change)

    // "Nueva carpeta" of the export: the folder is made in the scans folder and suggested for this scan.
    fun createScanFolder(name: String) {
        // Characters other than letters, digits, underscore, hyphen and space become "_". The
        // state keeps the spaces, but the disk folder has them as "_": "Mis recibos!" is shown as
        // "Mis recibos_" and created as "Mis_recibos_".
        val folder = name.trim().replace(Regex("[^\\p{L}0-9_\\- ]"), "_")
        if (folder.isBlank()) return
        File(scanRenderer.outputDir(), folder.replace(" ", "_")).mkdirs()
        uiState.update { it.copy(pendingScanSuggestedFolder = folder, scanFolderOptions = (it.scanFolderOptions + folder).distinct(),
            snackbarMessage = "Carpeta '$folder' creada. La sugeriré para documentos parecidos.") }
    }

    /**
     * The state is read once before launch, so edits made during the export do not change it. DNI
     * mode exports only the first two pages, through PdfExporter. A blank folder falls back to
     * Boletas_y_Pagos.
     */
    fun exportScanPdf(title: String, dni: Boolean) {
        val st = uiState.value
        if (st.pendingScanPages.isEmpty() || st.isExportingPdf) return
        uiState.update { it.copy(isExportingPdf = true) }
        viewModelScope.launch {
            val folder = st.pendingScanSuggestedFolder.ifBlank { "Boletas_y_Pagos" }
            val pages = if (dni) st.pendingScanPages.take(2) else st.pendingScanPages
            val result = runCatching {
                if (dni) PdfExporter(scanRenderer, tagStore).export(title, pages, st.activeScanFilter, folder, st.pendingScanOcrText, st.pendingScanOriginalBytes)
                else PdfExportTask(st.pendingScanOriginalBytes, scanRenderer, tagStore, st.activeScanFilter, title, folder, title, pages).export()
            }
            // The new document goes to the front of the list with the session's OCR text, and the
            // scan session is cleared. On failure only the busy flag and the message change, so
            // the pages stay for a retry.
            result.onSuccess { doc ->
                uiState.update { it.copy(isExportingPdf = false, scannedDocuments = listOf(doc.copy(ocrText = st.pendingScanOcrText)) + it.scannedDocuments,
                    snackbarMessage = "PDF guardado (${formatBytes(doc.pdfBytes)}, -${doc.savedPercent}% peso) en $folder") }
                clearScanSession()
            }.onFailure { e -> uiState.update { it.copy(isExportingPdf = false, snackbarMessage = "No se pudo guardar el PDF: ${e.message}") } }
        }
    }

    fun clearTool() {
        uiState.update { it.copy(activeTool = ToolScreen.NONE) }
    }

    /** The Shield's first scan: ActionLambda 2 calls it when the security sub-tab opens with no report yet. */
    fun cancelOperation() = runSecurityScan()

    /** Back with no tool open (ExplorerActions 0): the folder view is shown. */
    fun ensureFolderVisible() = selectTab(AppTab.FOLDERS)

    /**
     * Clears the message once shown, so the same text is not shown again.
     */
    fun onSnackbarShown() = uiState.update { it.copy(snackbarMessage = null) }

    fun onFileBrowserRequestHandled() = uiState.update { it.copy(pendingGlobalSearchOpen = false) }

    /**
     * Both folder requests are cleared together after the Folders tab has handled them.
     */
    fun onFoldersRequestHandled() = uiState.update { it.copy(pendingFoldersTypeGroup = null, pendingFoldersOpenExplorer = false) }

    fun onPageRequestHandled() = uiState.update { it.copy(pendingConnectSubTab = null) }

    /**
     * An empty key is treated like no key. The copy is the caller's to zero; the stored key is
     * left as it is.
     */
    fun copyVaultKey(): CharArray? {
        val key = vaultKey?.takeIf { it.isNotEmpty() } ?: return null
        return key.copyOf()
    }

    /** The vault's saved setup (master password, biometrics, Keystore audit), entries and auto-lock timeout. */

    private suspend fun renameEntry(path: String, newName: String): Result<Unit> {
        val result = photoUtils.rename(path, newName)
        if (result.isSuccess) {
            refreshStorageExtras()
        }
        return result
    }

    /**
     * lockVault zeroes both keys and ends the vault preview. clearPdfCache removes the viewed
     * unlocked copy, then the whole unlocked folder is deleted. tagCatalog is closed before the
     * tagStore it was given.
     */
    override fun onCleared() {
        super.onCleared()
        monitorJob?.cancel()
        directTransport.stop()
        lockVault(null)
        clearPdfCache()
        unlockedPdfDir.deleteRecursively()
        tagCatalog.close()
        tagStore.close()
    }

    /**
     * All four preview fields are cleared together, which is what goBack checks to see whether a
     * preview is open.
     */
    fun clearPreview() {
        uiState.update {
            it.copy(
                pcExplorer = it.pcExplorer.copy(
                    previewImageName = null,
                    previewTextName = null,
                    previewImageBytes = null,
                    previewTextContent = null
                )
            )
        }
    }

    /**
     * Only a viewed PDF inside the unlocked folder is deleted, together with its own subfolder;
     * originals elsewhere are never touched.
     */
    fun clearPdfCache() {
        val path = uiState.value.viewingPdfPath ?: return
        if (path.startsWith(unlockedPdfDir.absolutePath + File.separator)) File(path).parentFile?.deleteRecursively()
    }

    /**
     * The pending key is taken and cleared before launch, so a second call finds null. On accept,
     * biometric enrollment gets its own copy, because setVaultKey keeps the pending array itself.
     * The vault is then unlocked, the timer started and waiting files encrypted. On reject the key
     * is zeroed.
     */
    fun resolvePendingVaultKey(accepted: Boolean) {
        val pending = pendingVaultKey
        pendingVaultKey = null
        viewModelScope.launch {
            if (accepted && pending != null) {
                if (uiState.value.vaultBiometricEnrollPending) fingerprintUnlock(true, pending.copyOf(), this@StorageViewModel)
                setVaultKey(pending)
                uiState.update { it.copy(vaultUnlocked = true) }
                scheduleAutoRescan()
                encryptPendingVaultFiles()
            } else {
                pending?.fill('\u0000')
                if (uiState.value.vaultBiometricEnrollPending) fingerprintUnlock(false, null, this@StorageViewModel)
            }
        }
    }

    /**
     * refreshIfIdle rescans so the restored file shows up, unless a scan is already running.
     */
    fun restoreFromTrash(path: String) {
        viewModelScope.launch {
            trashRestorer.restore(path)
            refreshIfIdle()
        }
    }

    private fun isIncomingPath(path: String): Boolean = path.startsWith(incomingDir.absolutePath + File.separator)

    /**
     * Without a key the files are queued for the next unlock. The copied key is zeroed in finally,
     * so it is wiped even when the encryption throws or is cancelled.
     */
    fun encryptToVault(files: List<File>) {
        if (files.isEmpty()) return
        val key = copyVaultKey()
        if (key == null) {
            queueForVault(files)
            return
        }
        // Read before launch, so a change to this setting during encryption does not apply to this
        // batch.
        val deleteOriginals = uiState.value.vaultDeleteOriginalAfterEncrypt
        viewModelScope.launch {
            try {
                encryptFilesCoroutine(files.map(::vaultScannedFile), key, deleteOriginals)
            } finally {
                key.fill('\u0000')
            }
        }
    }

    /**
     * The timer is cancelled first so it cannot lock again later. The active key and the pending
     * key are both dropped and zeroed.
     */
    fun lockVault(message: String?) {
        autoRescanJob?.cancel()
        autoRescanJob = null
        setVaultKey(null)
        val pending = pendingVaultKey
        pendingVaultKey = null
        pending?.fill('\u0000')
        // The vault's open preview ends with the vault.
        dismissScanTask()
        // The state changes only when the vault was unlocked or a message is given, so locking a
        // vault that is already locked is silent.
        if (uiState.value.vaultUnlocked || message != null) {
            uiState.update { it.copy(vaultUnlocked = false, snackbarMessage = message ?: it.snackbarMessage) }
        }
    }

    /**
     * Without a SHA-256 hash no lookup is made and a notice is shown; otherwise the verdict text
     * from the check is shown as the message.
     */
    fun lookupOnVirusTotal(finding: SecurityFinding) {
        val sha256 = finding.sha256
        if (sha256 != null && sha256.isNotBlank()) {
            viewModelScope.launch {
                val verdict = appComponents.checkVirusTotal(finding, sha256, uiState.value.virusTotalApiKey)
                showMessage(verdict)
            }
            return
        }
        showMessage("Este hallazgo no tiene hash SHA-256 calculado.")
    }

    /**
     * Only files whose ids are not already being moved go on; when none are left, nothing runs and
     * onDone is not called.
     */
    fun trashFiles(files: List<ScannedFile>, label: String, onDone: () -> Unit) {
        if (files.isEmpty()) return
        val fresh = files.filter { importedIds.add(it.id) }
        if (fresh.isEmpty()) return
        // trashMoveJob releases the ids even if the move throws, so the files can be retried.
        viewModelScope.launch { trashMoveJob(this@StorageViewModel, ArrayList(fresh), onDone, label) }
    }

    /** One file, by its path, to the trash as [trashFiles] (ActionHandler 2/21, FileActions 0). */
    fun importFile(path: String) = trashFiles(uiState.value.overview.allScannedFiles.filter { it.path == path }, File(path).name) {}

    // ============================== MIS PDF ==============================
    fun loadPdfLibrary() {
        // The library is built from the state as it stands when the coroutine runs.
        viewModelScope.launch {
            val pdfs = loadDocumentsCoroutine(this@StorageViewModel, uiState.value)
            uiState.update { it.copy(pdfLibrary = pdfs) }
        }
    }

    /** A ".pdf" ending is dropped and unsafe characters become "_"; an empty or unchanged name is refused. */
    fun renamePdf(entry: PdfEntry, requestedName: String) {
        // A trailing ".pdf" in any case is dropped before sanitizing and added back after. For
        // example " Informe.PDF " becomes "Informe.pdf". Trailing dots are trimmed, so "x."
        // becomes "x.pdf".
        val base = requestedName.trim().let { if (it.endsWith(".pdf", true)) it.substringBeforeLast('.').trim() else it }
        val name = FileNames.ILLEGAL.replace(base, "_").trim().trimEnd('.').takeIf { it.isNotEmpty() }?.plus(".pdf")
        if (name == null || name == entry.name) return showMessage("Escribe un nombre distinto.")
        // The top-level renamePdf overload does the rename; the library is reloaded after it.
        viewModelScope.launch { renamePdf(this@StorageViewModel, entry, name); loadPdfLibrary() }
    }

    /**
     * Fewer than two PDFs shows a notice; a merge already running is ignored.
     */
    fun mergePdfs(entries: List<PdfEntry>) {
        if (entries.size < 2) return showMessage("Selecciona al menos 2 PDF para unir.")
        if (uiState.value.isMergingPdf) return
        viewModelScope.launch { PdfMergeJob(this@StorageViewModel, entries).run(); loadPdfLibrary() }
    }

    /**
     * Each PDF becomes a file record whose id comes from its path's hash, so the same path always
     * gets the same id and trashFiles' duplicate check works across calls. The library reloads
     * when the move is done.
     */
    fun trashPdfs(entries: List<PdfEntry>) = trashFiles(entries.map {
        ScannedFile("pdf_${it.path.hashCode()}", it.name, it.path, it.size, it.lastModified, "application/pdf", StorageCategory.DOCUMENTS)
    }, "PDF") { loadPdfLibrary() }
    /** The trashed files leave the overview's lists (and the folders moved whole take their files). */
    suspend fun onItemsTrashed(ids: Set<String>, paths: Set<String>) = applyPhotoChanges(paths, emptySet())

    // ============================== VISOR Y HERRAMIENTAS PDF ==============================
    fun closePdf() {
        // The cache is cleared before viewingPdfPath is set to null, because clearPdfCache reads
        // that path.
        clearPdfCache()
        uiState.update { it.copy(viewingPdfPath = null, pdfLockedPath = null, pdfPasswordError = null, pdfTool = null) }
    }

    /** The form tool first reads the PDF's fields; a PDF without fields closes it with a notice. */
    fun openPdfTool(tool: PdfToolMode) {
        // The tool opens and any old form is cleared at once. Only the form tool loads data; if
        // loading fails, the tool closes and the error is shown as a notice.
        uiState.update { it.copy(pdfTool = tool, pdfForm = null) }
        val path = uiState.value.viewingPdfPath ?: return
        if (tool == PdfToolMode.FORM) viewModelScope.launch {
            loadFormFields(pdfRepository, path).fold(
                { fields -> uiState.update { it.copy(pdfForm = fields) } },
                { e -> uiState.update { it.copy(pdfTool = null, pdfNotice = e.message) } }
            )
        }
    }

    fun closePdfTool() = uiState.update { it.copy(pdfTool = null, pdfForm = null) }

    fun onToastShown() = uiState.update { it.copy(pdfNotice = null) }

    /**
     * Runs a PDF tool's work on IO while isPdfJobRunning is set. On success the tool closes and a
     * new PDF, when the work made one, replaces the viewed one; the outcome is shown as a notice.
     */
    private fun runPdfTool(work: suspend () -> Result<Pair<File?, String>>) {
        // A second tool job is ignored while one runs. getOrThrow inside runCatching turns a
        // thrown exception and a failed result into the same failure. The cache is cleared before
        // viewingPdfPath changes, so an unlocked copy being replaced is deleted. A new file also
        // clears the lock, and the busy flag is always reset.
        if (uiState.value.isPdfJobRunning) return
        uiState.update { it.copy(isPdfJobRunning = true) }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { runCatching { work().getOrThrow() } }
            if (result.getOrNull()?.first != null) clearPdfCache()
            uiState.update { state ->
                result.fold(
                    { (file, notice) ->
                        state.copy(pdfTool = null, pdfForm = null, pdfNotice = notice, viewingPdfPath = file?.path ?: state.viewingPdfPath,
                            pdfLockedPath = if (file != null) null else state.pdfLockedPath)
                    },
                    { state.copy(pdfNotice = it.message ?: "No se pudo completar.") }
                ).copy(isPdfJobRunning = false)
            }
        }
    }

    /** Runs a PDF job a tool's button confirmed (a handler's work class); its notice is shown, the viewed PDF stays. */
    fun showConfirmation(job: suspend () -> Result<Pair<*, String>>) = runPdfTool { job().map { null to it.second } }

    /** [work] writes the tool's copy of [path] (named with [suffix], see unlockedOutputFile). */
    private suspend fun savePdfCopy(path: String, suffix: String, work: suspend (File) -> Result<*>): Result<Pair<File?, String>> {
        // On success the output file becomes the result, and runPdfTool shows it in place of the
        // viewed PDF.
        val output = unlockedOutputFile(File(path), suffix)
        return work(output).map { output to "Guardado ${output.name}" }
    }

    /** Saves [pages] as photos under Pictures/SolviNia_PDF; the viewed PDF stays. */
    fun extractPages(path: String, pages: List<Int>) = runPdfTool {
        // No file is returned, so the viewed PDF stays; the notice names where the photos went.
        runOnIoWithList(pdfRepository, path, pages).map { null to "Fotos guardadas en $it" }
    }

    /** The protected copy is saved beside the PDF; the viewed PDF stays. */
    fun protectPdf(path: String, password: String) = runPdfTool {
        // The output name carries "con_clave" and sits where outputDirFor places it. Returning
        // null keeps the viewer on the unprotected PDF.
        val output = unlockedOutputFile(File(path), "con_clave")
        addPrimaryText(pdfRepository, path, password, output)
            .map { null to "Guardado con contraseña: ${output.name} en ${output.parentFile?.name}" }
    }

    /**
     * The numbered copy replaces the viewed PDF; skipFirst is passed on to the stamping.
     */
    fun numberPages(path: String, style: NumberStyle, position: NumberPosition, skipFirst: Boolean) = runPdfTool {
        savePdfCopy(path, "numerado") { stampNumber(pdfRepository, path, style, position, skipFirst, it) }
    }

    /** [place] is in fractions of the shown page, from its top left; pdfbox wants points from the bottom left. */
    fun signPdf(path: String, signature: Bitmap, place: SignaturePlacement) = runPdfTool {
        savePdfCopy(path, "firmado") { pdfRepository.renderBitmapToPdf(path, signature, place, it) }
    }

    /** The preset sets the longest side and the JPEG quality the PDF's images are re-encoded to. */
    fun compressPdf(path: String, preset: CompressionPreset) = runPdfTool {
        // Worked values: LIGHT is 2400 px at 0.85, BALANCED 1600 px at 0.7, STRONG 1000 px at 0.5.
        val options = when (preset) {
            CompressionPreset.LIGHT -> CompressionOptions(2400, 0.85f)
            CompressionPreset.BALANCED -> CompressionOptions(1600, 0.7f)
            CompressionPreset.STRONG -> CompressionOptions(1000, 0.5f)
        }
        savePdfCopy(path, "comprimido") { out ->
            // The copy must come under 95% of the source, else it is dropped.
            pdfRepository.compress(path, options, out).mapCatching {
                // For a 10 MB source the copy must be under 9.5 MB; otherwise it is deleted and
                // error() turns the step into a failure, which runPdfTool shows as the notice.
                if (out.length() >= File(path).length() * 0.95) out.delete().also { error("Este PDF ya está optimizado: no se puede reducir más.") }
            }
        }
    }

    /**
     * flatten is passed through to applyFormValues; the filled copy replaces the viewed PDF.
     */
    fun fillPdfForm(path: String, values: Map<String, String>, flatten: Boolean) = runPdfTool {
        savePdfCopy(path, "llenado") { applyFormValues(pdfRepository, path, values, flatten, it) }
    }

    /**
     * The unlocked copy goes to its own folder in the private unlocked dir and replaces the viewed
     * PDF; pdfLockedPath keeps the original, beside which the tools save. A wrong password is shown
     * in the viewer.
     */
    fun unlockPdf(password: String) {
        // Nothing happens without a viewed PDF or while another PDF job is running.
        val source = uiState.value.viewingPdfPath ?: return
        if (uiState.value.isPdfJobRunning) return
        uiState.update { it.copy(isPdfJobRunning = true) }
        viewModelScope.launch {
            // Each unlock gets a timestamp subfolder, so copies with the same name do not collide
            // and clearPdfCache can delete just this one.
            val target = File(File(unlockedPdfDir, System.currentTimeMillis().toString()).apply { mkdirs() }, File(source).name)
            val result = addSecondaryText(pdfRepository, source, password, target)
            // The result is dropped if the viewer moved to another PDF meanwhile.
            val stillViewing = uiState.value.viewingPdfPath == source
            // A failed attempt or a result nobody waits for leaves no files behind.
            if (result.isFailure || !stillViewing) target.parentFile?.deleteRecursively()
            uiState.update {
                // If the viewer moved on, only the busy flag is cleared. Otherwise success shows
                // the unlocked copy, and pdfLockedPath keeps the original so tools save beside it,
                // while failure shows the message in the viewer.
                if (!stillViewing) it.copy(isPdfJobRunning = false)
                else result.fold(
                    { _ -> it.copy(isPdfJobRunning = false, viewingPdfPath = target.path, pdfPasswordError = null) },
                    { e -> it.copy(isPdfJobRunning = false, pdfPasswordError = e.message) }
                )
            }
        }
    }

    // ============================== EDITOR PDF ==============================
    fun openPdfEditor(path: String) = uiState.update { it.copy(editingPdfPath = path) }

    /**
     * Closing the editor drops no saved edits; savePdfEdits clears the path itself after a save.
     */
    fun closePdfEditor() = uiState.update { it.copy(editingPdfPath = null) }

    /**
     * The edited copy ("<name>_editado.pdf") is saved beside the PDF and, when the viewer is open,
     * replaces the viewed one.
     */
    fun savePdfEdits(session: PdfEditSession) {
        // Needs an open editor and ignores a second save while one runs. The output name comes
        // from editedPdfName with an existence check, in outputDirFor's folder.
        val path = uiState.value.editingPdfPath ?: return
        if (uiState.value.isSavingPdfEdit) return
        uiState.update { it.copy(isSavingPdfEdit = true) }
        viewModelScope.launch {
            val output = withContext(Dispatchers.IO) {
                val dir = outputDirFor(File(path))
                File(dir, editedPdfName(File(path).name) { File(dir, it).exists() })
            }
            // use closes the opened document whether or not the save task succeeds.
            val result = pdfEditRenderer.openSession(path).fold(
                // PdfEditSaveTask renders a page with a secure cover, so the covered text leaves the text layer.
                { pdf -> pdf.use { PdfEditSaveTask(output, it, session, pdfEditRenderer)(this).map { } } },
                { Result.failure(it) }
            )
            // The cache is cleared before the viewed path is replaced, so an unlocked copy being
            // viewed is deleted.
            if (result.isSuccess && uiState.value.viewingPdfPath != null) clearPdfCache()
            // The viewer moves to the edited copy only if a PDF was open, and the lock is cleared;
            // a failure keeps the editor open with the message.
            uiState.update { state ->
                result.fold(
                    { state.copy(isSavingPdfEdit = false, editingPdfPath = null, pdfNotice = "Guardado como ${output.name}",
                        viewingPdfPath = state.viewingPdfPath?.let { output.path }, pdfLockedPath = null) },
                    { state.copy(isSavingPdfEdit = false, pdfNotice = it.message ?: "No se pudo guardar.") }
                )
            }
        }
    }

    // ============================== ARCHIVOS ==============================
    /** Ends the vault's preview and releases what it holds (bitmap, PDF, temporary file). */
    fun dismissScanTask() {
        // The preview's execute releases its resources before the reference is dropped from the
        // state.
        uiState.value.activeVaultPreview?.execute()
        uiState.update { it.copy(activeVaultPreview = null) }
    }

    fun showProperties(path: String) {
        viewModelScope.launch { showFileProperties(this@StorageViewModel, path) }
    }

    fun dismissFileProperties() = uiState.update { it.copy(inspectingProperties = null) }

    /** Opens the folder holding [path] in the Folders tab. */
    fun openFileLocation(path: String) {
        // The properties panel closes first; a path with no parent opens nothing.
        dismissFileProperties()
        File(path).parent?.let { openFolderInExplorer(it) }
    }

    fun renameFile(path: String, newName: String) {
        viewModelScope.launch {
            // On success the properties panel closes and the new name is shown; on failure the
            // panel stays and the error is shown.
            renameEntry(path, newName).fold(
                { dismissFileProperties(); showMessage("Renombrado a $newName") },
                { showMessage(it.message ?: "No se pudo renombrar.") }
            )
        }
    }

    fun moveFiles(destFolderPath: String, paths: List<String>) {
        if (paths.isEmpty()) return
        viewModelScope.launch {
            // After the move, refreshIfIdle rescans so both folders show the change, unless a scan
            // is already running.
            moveItems(this@StorageViewModel, paths, destFolderPath)
            refreshIfIdle()
        }
    }

    fun copyFiles(destFolderPath: String, paths: List<String>) {
        // An empty list does nothing; unlike moveFiles, no rescan follows here.
        if (paths.isNotEmpty()) viewModelScope.launch { copyItemsCoroutine(this@StorageViewModel, paths, destFolderPath) }
    }

    fun createFolder(name: String) { viewModelScope.launch { createFolderCoroutine(this@StorageViewModel, name) } }

    /** Creates [name] in [parent] for the folder picker; [onResult] gets the error, or null. */
    fun createFolderAt(parent: String, name: String, onResult: (String?) -> Unit) {
        // The callback gets null on success, or the error's message with a fixed fallback when it
        // has none.
        viewModelScope.launch { onResult(photoUtils.createFolderAsync(parent, name).exceptionOrNull()?.let { it.message ?: "No se pudo crear la carpeta" }) }
    }

    /** A blank or unchanged name does nothing. */
    fun renameExplorerItem(item: ExplorerItem, newName: String) {
        val cleaned = newName.trim()
        // The name is trimmed before the check, so "  a.txt " for an item named "a.txt" does
        // nothing.
        if (cleaned.isNotBlank() && cleaned != item.name) viewModelScope.launch { renameItem(this@StorageViewModel, item, cleaned) }
    }

    /** Extracts the ZIP into its own folder. */
    fun extractZip(zipPath: String) { viewModelScope.launch { extractZipTask(zipPath, File(zipPath).parent) } }

    /**
     * The rules are saved before the state is updated, both from the same new list; an unknown id
     * saves the list unchanged.
     */
    fun toggleCustomRule(id: String, enabled: Boolean) {
        val rules = uiState.value.customFolderRules.map { if (it.id == id) it.copy(enabled = enabled) else it }
        optimizerPrefs.saveCustomFolderRules(ArrayList(rules))
        uiState.update { it.copy(customFolderRules = rules) }
    }
}

/**
 * Both names refer to the same class, so either can be used to obtain it.
 */
typealias MainViewModel = StorageViewModel
