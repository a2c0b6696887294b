/*
 * Hosts the Compose file-manager screen and routes intents, activity results and lifecycle events
 * into the shared StorageViewModel. Result launchers are registered while the activity is
 * constructed, each with an ActivityResultRouter built from this activity and its own number. The
 * UI callbacks are handler objects numbered the same way. onCreate and onNewIntent first look for
 * an external content Uri to import; otherwise quick-action intents rewrite the UI state through
 * compare-and-set retry loops on viewModel.uiState. onResume refreshes the permission flags and
 * may refresh data, and onStop locks the vault.
 */
package com.solvinia.optimizer

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.explorer.renderFileManager
import app.share.GeminiShareHandler
import app.share.MainActionHandler
import app.share.ShareActions
import app.storage2.ActionMode
import app.storage2.SolviNiaUiState
import app.storage2.importPdf
import app.storage2.ScanProgress
import app.storage2.SecurityReportRefresh
import app.storage2.StorageViewModel
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import app.share.ActivityResultRouter
import app.share.MainValueHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.share.biometricEnrollCoroutine
import java.io.File

// Main activity: intent handling, quick actions, file opening, permissions, lifecycle hooks.
class MainActivity : FragmentActivity() {
    /**
     * Obtained through viewModels(), so it is scoped to the activity and outlives configuration
     * changes; state written here survives recreation.
     */
    val viewModel: StorageViewModel by viewModels()

    /**
     * Set by launchCamera to the file the camera is asked to write, before the launch; null until
     * the first capture request.
     */
    var captureFile: File? = null

    /**
     * Launchers are field initialisers, so they are registered during construction, as the
     * Activity Result API requires before the activity starts. The eight routers get the numbers 1
     * to 8.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityResultRouter(this, 1))

    /**
     * Launched with null by the USB OTG folder callback passed to renderFileManager.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), ActivityResultRouter(this, 2))

    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ActivityResultRouter(this, 3))

    val documentPickerLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents(), ActivityResultRouter(this, 4))

    val getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ActivityResultRouter(this, 5))

    val intentLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultRouter(this, 6))

    /**
     * A second OpenDocumentTree launcher, kept separate from imagePickerLauncher so the two tree
     * picks reach different router numbers.
     */
    val vaultExportLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), ActivityResultRouter(this, 7))

    val vaultImportLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ActivityResultRouter(this, 8))

    companion object {
        /**
         * Launches the Google Play Services document scanner (ML Kit) for up to [pageLimit] pages.
         */
        fun MainActivity.startDocumentScan(pageLimit: Int) {
            // Gallery import is allowed and only JPEG page images are requested.
            val options = GmsDocumentScannerOptions.Builder()
                .setGalleryImportAllowed(true)
                .setPageLimit(pageLimit)
                .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
                .setScannerMode(1) // SCANNER_MODE_FULL
                .build()
            // getStartScanIntent returns an asynchronous task of an IntentSender. On success that
            // sender goes to MainValueHandler number 2, and on failure the exception goes to
            // ActivityResultRouter number 0.
            val startScanIntent = GmsDocumentScanning.getClient(options).getStartScanIntent(this)
            startScanIntent.addOnSuccessListener { MainValueHandler(this, 2)(it) }
            startScanIntent.addOnFailureListener(ActivityResultRouter<Any?>(this, 0))
        }
    }

    /**
     * Maps the quick-action intents to a screen change in the UI state; any other action is
     * ignored.
     */
    fun handleShortcutIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "com.solvinia.optimizer.ACTION_QUICK_CLEAN" -> {
                // Reads the state, builds a copy and retries until compareAndSet succeeds, so an
                // update made by another thread between the read and the write is not overwritten.
                val uiState = viewModel.uiState
                do {
                    val current = uiState.value
                } while (!uiState.compareAndSet(
                        current,
                        (current as SolviNiaUiState).copy(
                            selectedTab = ScanProgress.CONNECT,
                            activeTool = ActionMode.NONE,
                            pendingConnectSubTab = 1
                        )
                    )
                )
            }
            "com.solvinia.optimizer.ACTION_QUICK_SEARCH" -> {
                // Same retry pattern; it opens the dashboard and asks for the global search to
                // open.
                val uiState = viewModel.uiState
                do {
                    val current = uiState.value
                } while (!uiState.compareAndSet(
                        current,
                        (current as SolviNiaUiState).copy(
                            selectedTab = ScanProgress.DASHBOARD,
                            activeTool = ActionMode.NONE,
                            pendingGlobalSearchOpen = true
                        )
                    )
                )
            }
            "com.solvinia.optimizer.ACTION_QUICK_SCAN" -> {
                // Same retry pattern; it switches only the tab and clears the active tool.
                val uiState = viewModel.uiState
                do {
                    val current = uiState.value
                } while (!uiState.compareAndSet(
                        current,
                        (current as SolviNiaUiState).copy(
                            selectedTab = ScanProgress.SCANNER,
                            activeTool = ActionMode.NONE
                        )
                    )
                )
            }
        }
    }

    /**
     * Returns a content Uri to process if [intent] is an external ACTION_VIEW launch, or null in
     * every other case:
     *  - only ACTION_VIEW is accepted;
     *  - FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is rejected: the activity was relaunched from recents,
     *    not from a fresh intent, so the document view is not replayed;
     *  - only the content:// scheme is accepted;
     *  - a Uri without authority, or whose authority matches the check against our own package
     *    name, is rejected.
     */
    fun extractExternalUri(intent: Intent?): Uri? {
        if (intent == null || intent.action != Intent.ACTION_VIEW) return null
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) return null
        val uri = intent.data ?: return null
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null // rejects file://, http(s), javascript, etc.
        val ownAuthority = uri.authority ?: return null
        // startsWith compares a prefix, so an authority made of the package name plus
        // ".fileprovider" also counts as the app's own and is rejected.
        if (ownAuthority.startsWith(packageName)) return null
        return uri
    }

    fun launchCamera() {
        // The directory sits in the cache of the scan renderer's context, and mkdirs is harmless
        // when the directory already exists.
        val capturesDir = File(viewModel.scanRenderer.context.cacheDir, "scanner_captures").apply { mkdirs() }
        // The millisecond timestamp gives each capture its own file name.
        captureFile = File(capturesDir, "capture_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", captureFile!!)
        // launch throws when no app can take the picture, and that case becomes a user message
        // instead of a crash.
        runCatching { cameraLauncher.launch(uri) }.onFailure {
            viewModel.showMessage("No se encontró app de cámara; usa 'Galería'.")
        }
    }

    fun openAppSettings(pkg: String) {
        // The package: Uri selects which app's details page opens.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$pkg"))
        runCatching { startActivity(intent) }.onFailure {
            viewModel.showMessage("No se pudieron abrir los ajustes de $pkg")
        }
    }

    fun openFile(path: String, mimeType: String) {
        val target = File(path)
        if (!target.exists()) {
            viewModel.showMessage("Archivo no disponible en el almacenamiento.")
            return
        }
        // getUriForFile throws for files outside the provider's configured paths. That failure is
        // turned into null and reported just below.
        val uri = runCatching { FileProvider.getUriForFile(this, "$packageName.fileprovider", target) }.getOrElse {
            null
        }
        if (uri == null) {
            viewModel.showMessage("Este archivo no se puede abrir con otra app.")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).also {
            it.setDataAndType(uri, if (mimeType.isBlank()) "*/*" else mimeType)
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Excluding componentName keeps this activity out of its own chooser list.
        val chooser = Intent.createChooser(intent, "Abrir archivo")
            .putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, arrayOf(componentName))
        runCatching { startActivity(chooser) }.onFailure {
            viewModel.showMessage("No hay app instalada para abrir ${target.name}")
        }
    }

    fun requestPermissions() {
        // The list depends on the API level. From 33 it has the granular media permissions, nearby
        // Wi-Fi and notifications; older releases get legacy storage read and fine location
        // instead. Camera is in both.
        val perms = buildList {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT >= 33) {
                add(Manifest.permission.READ_MEDIA_IMAGES)
                add(Manifest.permission.READ_MEDIA_VIDEO)
                add(Manifest.permission.READ_MEDIA_AUDIO)
                add(Manifest.permission.NEARBY_WIFI_DEVICES)
                add(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
                add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        // Only permissions not yet granted are requested. For example, on API 33 with only camera
        // granted, five are requested; when all are granted, no dialog is shown.
        val missing = perms
            .filter { p -> ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()

        if (missing.isNotEmpty()) {
            permissionLauncher.launch(missing)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Decides the launch path before setContent, so an import started here is already running
        // when the screen first composes.
        val externalPdfUri = extractExternalUri(intent)
        if (externalPdfUri == null) {
            // Normal app launch: permission request, then shortcut handling.
            requestPermissions()
            // Applied only on first creation, so a rotation does not reapply the shortcut and
            // reset the chosen tab.
            if (savedInstanceState == null) handleShortcutIntent(intent)
        } else if (savedInstanceState == null) {
            // External ACTION_VIEW: skip the permission request and start the import. A non-null
            // savedInstanceState means the activity was recreated, so the import only runs on a
            // fresh launch.
            viewModel.initialized = true
            // Runs in viewModelScope, so the import continues if the activity is recreated while
            // it is in progress.
            viewModel.viewModelScope.launch { viewModel.importPdf(externalPdfUri) }
        }

        // The root screen, with the activity's own handlers for what needs an Activity.
        setContent {
            // A new vault that asked for biometrics starts the enrolment prompt (ConfigureVaultJob).
            androidx.compose.runtime.LaunchedEffect(Unit) {
                // distinctUntilChanged starts the enrolment coroutine once per change of the flag,
                // not on every state emission. LaunchedEffect(Unit) starts this collection once
                // while the content stays composed.
                viewModel.uiState.map { it.vaultBiometricEnrollPending }.distinctUntilChanged()
                    .collect { biometricEnrollCoroutine(androidx.compose.runtime.mutableStateOf(it)) }
            }
            // Callbacks are handler objects built from this activity and a numeric tag. Only the
            // USB folder pick is an inline lambda, and onEmitNFCIntent is passed as null.
            renderFileManager(
                viewModel,
                onRequestAllFilesPermission = MainActionHandler(this, 9),
                onPickUsbOtgFolder = { imagePickerLauncher.launch(null) },
                onRequestBiometricUnlock = MainActionHandler(this, 4),
                onLaunchCameraScan = MainActionHandler(this, 5),
                onLaunchGalleryScan = MainActionHandler(this, 6),
                onLaunchAutoScan = MainActionHandler(this, 7),
                onLaunchDniScan = MainActionHandler(this, 8),
                onOpenPdfDocument = MainValueHandler(this, 4),
                onOpenPdfExternal = MainValueHandler(this, 5),
                onPrintPdf = MainValueHandler(this, 6),
                onPdfViewerClosed = MainActionHandler(this, 10),
                onOpenAnyFile = ShareActions(this, 0),
                onShareFiles = ShareActions(this, 1),
                onSetSecureScreen = MainValueHandler(this, 7),
                onUninstallPackage = MainValueHandler(this, 8),
                onOpenAppSettings = MainValueHandler(this, 9),
                onOpenUsageAccessSettings = MainActionHandler(this, 11),
                onRevokeGalleryPermission = ShareActions(this, 2),
                onAskGeminiFile = GeminiShareHandler(this, 0),
                onAskGeminiText = MainValueHandler(this, 3),
                onExportVault = MainActionHandler(this, 2),
                onImportVault = MainActionHandler(this, 3),
                onEmitNFCIntent = null
            )
        }
    }

    /**
     * Handles intents delivered to the running activity: an external document view starts an
     * import, anything else goes through the shortcut handling.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see this delivery, not the launch
        // intent.
        setIntent(intent)
        // Unlike onCreate, there is no permission request or savedInstanceState check, because the
        // activity instance is already running.
        val pdfUri = extractExternalUri(intent)
        if (pdfUri != null) {
            viewModel.initialized = true
            viewModel.viewModelScope.launch { viewModel.importPdf(pdfUri) }
            return
        }
        handleShortcutIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Es un punto natural para re-chequear permisos tras volver de los Ajustes.
        val allFilesAccess =
            if (Build.VERSION.SDK_INT >= 30) Environment.isExternalStorageManager() else true
        // Below API 30 all-files access counts as granted, since isExternalStorageManager exists
        // only from 30. The media indexer's availability is stored as hasUsageStatsPermission.
        val hasStorageScanner = viewModel.mediaIndexer.isAvailable()
        val uiState = viewModel.uiState
        // Both flags are written in one copy, so the UI never sees one updated without the other.
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(
                current,
                (current as SolviNiaUiState).copy(
                    hasAllFilesPermission = allFilesAccess,
                    hasUsageStatsPermission = hasStorageScanner
                )
            )
        )
        // Refresh the security report if one is present.
        if ((viewModel.uiState.value as SolviNiaUiState).securityReport != null) {
            // The refresh object is built from the view model and invoked inside viewModelScope,
            // off the resume call.
            viewModel.viewModelScope.launch { SecurityReportRefresh(viewModel)() }
        }
        // Pending refresh, throttled to at most once every 2 seconds.
        val currentTimeMillis = System.currentTimeMillis()
        // Example: last refresh at 10000 and now 11500 gives 1500, so the refresh is skipped.
        // refreshQueued is not cleared here, so a resume at 12000 or later refreshes.
        if (viewModel.refreshQueued && currentTimeMillis - viewModel.lastUpdateMs >= 2000L) {
            // The time is stored before refreshIfIdle, so the next resume measures its 2000 ms
            // from this attempt.
            viewModel.lastUpdateMs = currentTimeMillis
            viewModel.refreshIfIdle()
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including stops caused by the pickers, camera and settings screens
        // this activity launches itself.
        viewModel.lockVault(null)
    }
}
