package app.storage2

import android.graphics.Bitmap
import app.storage.PdfEntry
import app.storage.PhotoSemanticEntry
import app.storage.ScanTask
import app.storage.SelfTestReport
import app.storage.VaultSecurityAudit
import com.solvinia.optimizer.data.model.AutoCleanRule
import com.solvinia.optimizer.data.model.BenchmarkResult
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.DirectLinkStatus
import com.solvinia.optimizer.data.model.EmptyCleanupReport
import com.solvinia.optimizer.data.model.ExplorerSortMode
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.PdfToolMode
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.PhotoMonthSection
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedDocumentRecord
import com.solvinia.optimizer.data.model.ScannedPageDraft
import com.solvinia.optimizer.data.model.SecurityScanReport
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.StorageSnapshot
import com.solvinia.optimizer.data.model.StorageVolumeInfo
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.UndoTrashBatch
import com.solvinia.optimizer.data.model.VaultEntry
import java.io.File

/**
 * Snapshot único de todo el estado de la app.
 *
 * Esta clase solo contiene datos.
 */
data class SolviNiaUiState(
    val selectedTab: SolviNiaTab = ScanProgress.DASHBOARD,
    val activeTool: ActiveTool = ActiveTool.NONE,

    val isScanning: Boolean = false,
    val loadedFromCache: Boolean = false,
    val lastScanStatusLabel: String = "",
    val hasAllFilesPermission: Boolean = false,
    val hasUsageStatsPermission: Boolean = false,

    val overview: StorageOverview = StorageOverview(),
    val folderSummaries: List<FolderSummary> = emptyList(),

    val storageVolumes: List<StorageVolumeInfo> = emptyList(),
    val favoritePaths: Set<String> = emptySet(),
    val explorerRootPath: String = "",
    val explorerCurrentPath: String = "",
    val explorerItems: List<ExplorerItem> = emptyList(),
    val explorerSortMode: ExplorerSortMode = ExplorerSortMode.NAME,
    val explorerShowHidden: Boolean = false,
    val explorerGridMode: Boolean = false,
    val explorerDestinations: List<String> = emptyList(),
    val explorerShortcuts: List<String> = emptyList(),

    val emptyCleanupReport: EmptyCleanupReport = EmptyCleanupReport(),
    val isScanningEmpty: Boolean = false,
    val isScanningDeepDuplicates: Boolean = false,
    val isZipBusy: Boolean = false,
    val inspectingProperties: FilePropertiesInfo? = null,
    val pendingUndoTrash: UndoTrashBatch? = null,
    val pendingVaultFiles: List<File> = emptyList(),
    val pendingFoldersTypeGroup: FileTypeGroup? = null,
    val pendingFoldersOpenExplorer: Boolean = false,

    val imageSuggestions: List<ImageClassificationSuggestion> = emptyList(),
    val customFolderRules: List<CustomFolderRule> = emptyList(),
    val isClassifyingImages: Boolean = false,
    val organizedImagesCount: Int = 0,

    val pendingScanPages: List<ScannedPageDraft> = emptyList(),
    val activeScanPageIndex: Int = 0,
    val pendingScanOriginalBytes: Long = 0L,
    val pendingScanOcrText: String = "",
    val pendingScanSuggestedTitle: String = "",
    val pendingScanSuggestedFolder: String = "",
    val pendingScanOcrTags: List<String> = emptyList(),
    val scanFolderOptions: List<String> = emptyList(),
    val scanCustomFolders: Set<String> = emptySet(),
    val isRunningOcr: Boolean = false,
    val activeScanFilter: ScanFilterMode = ScanFilterMode.MAGIC_DOCUMENT,
    val scanPreviewBitmap: Bitmap? = null,
    val scannedDocuments: List<ScannedDocumentRecord> = emptyList(),
    val isExportingPdf: Boolean = false,
    val pdfLibrary: List<PdfEntry> = emptyList(),
    val isMergingPdf: Boolean = false,
    val scanDniMode: Boolean = false,
    val editingPdfPath: String? = null,
    val viewingPdfPath: String? = null,
    val pdfTool: PdfToolMode? = null,
    val isPdfJobRunning: Boolean = false,
    val pdfNotice: String? = null,
    val pdfLockedPath: String? = null,
    val pdfPasswordError: String? = null,
    val pdfForm: List<FormFieldInfo>? = null,
    val isSavingPdfEdit: Boolean = false,

    val photoAiReport: PhotoAiReport = PhotoAiReport(),
    val photoMemories: List<PhotoMemoryGroup> = emptyList(),
    val photoMonthSections: List<PhotoMonthSection> = emptyList(),
    val photoSemanticIndex: Map<String, PhotoSemanticEntry> = emptyMap(),
    val isIndexingPhotoSemantics: Boolean = false,
    val photoSemanticProcessed: Int = 0,
    val photoSemanticTotalTarget: Int = 0,
    val isAnalyzingPhotos: Boolean = false,
    val compressionQuality: Int = 80,
    val compressionPreviews: List<CompressionPreview> = emptyList(),
    val hardwareCodecName: String = "",
    val isCompressing: Boolean = false,
    val compressingFileId: String? = null,
    val compressionProgressPercent: Int = 0,
    val compressMoveOriginalToTrash: Boolean = false,

    val linkStatus: DirectLinkStatus = DirectLinkStatus(),
    val pcExplorer: PcExplorerState = PcExplorerState(),

    val offloadRecords: List<OffloadRecord> = emptyList(),
    val trashEntries: List<TrashEntry> = emptyList(),
    val benchmark: BenchmarkResult? = null,
    val isBenchmarking: Boolean = false,
    val timeline: List<StorageSnapshot> = emptyList(),

    val vaultEntries: List<VaultEntry> = emptyList(),
    val vaultUnlocked: Boolean = false,
    val vaultMasterConfigured: Boolean = false,
    val vaultBiometricBound: Boolean = false,
    val vaultBiometricEnrollPending: Boolean = false,
    val vaultDeleteOriginalAfterEncrypt: Boolean = false,
    val vaultInactivityTimeoutSec: Int = 120,
    val activeVaultPreview: ScanTask? = null,
    val vaultAudit: VaultSecurityAudit? = null,
    val vaultSelfTest: SelfTestReport? = null,
    val isRunningVaultSelfTest: Boolean = false,
    val isVaultBusy: Boolean = false,

    val securityReport: SecurityScanReport? = null,
    val isScanningSecurity: Boolean = false,
    val isLookingUpHash: Boolean = false,
    val virusTotalApiKey: String = "",

    val autoRules: List<AutoCleanRule> = emptyList(),
    val isRunningAutoRulesNow: Boolean = false,
    val stripExifOnShare: Boolean = false,
    val autoNightlyAiIndexEnabled: Boolean = false,

    val pendingGlobalSearchOpen: Boolean = false,
    val pendingConnectSubTab: Int? = null,

    val snackbarMessage: String? = null,
    val acceptPcClientRequestNonce: Int = 0
) {
    companion object {
        private val copyWithDefaults = SolviNiaUiState::class.java.declaredMethods.first { it.name == "copy\$default" }

        /**
         * The form of copy() that Java callers use: the state, then all 103 field values, then the
         * four masks whose set bits keep the state's own value (javac can't call copy$default).
         */
        @JvmStatic
        fun copy(state: SolviNiaUiState, vararg valuesAndMasks: Any?): SolviNiaUiState =
            copyWithDefaults.invoke(null, state, *valuesAndMasks.copyOfRange(0, 103), *laterFields(state),
                *valuesAndMasks.copyOfRange(103, valuesAndMasks.size), null) as SolviNiaUiState

        /** Fields added after the Java callers were written: they keep the state's own values. */
        private fun laterFields(state: SolviNiaUiState): Array<Any?> = arrayOf(state.acceptPcClientRequestNonce)
    }
}
