package app.storage2

import android.graphics.Bitmap
import app.storage.SelfTestReport
import app.storage.VaultAudit
import app.storage.VaultPreview
import com.solvinia.optimizer.data.model.BenchmarkResult
import com.solvinia.optimizer.data.model.DirectLinkStatus
import com.solvinia.optimizer.data.model.EmptyCleanupReport
import com.solvinia.optimizer.data.model.ExplorerSortMode
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.PdfToolMode
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.SecurityScanReport
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.UndoTrashBatch

/**
 * Snapshot único de todo el estado de la app.
 *
 * Esta clase solo contiene datos.
 */
data class SolviNiaUiState(
    val selectedTab: SolviNiaTab,
    val activeTool: ActiveTool,

    val isScanning: Boolean,
    val loadedFromCache: Boolean,
    val lastScanStatusLabel: String,
    val hasAllFilesPermission: Boolean,
    val hasUsageStatsPermission: Boolean,

    val overview: StorageOverview,
    val folderSummaries: List<FolderSummary>,

    val storageVolumes: List<StorageVolumeInfo>,
    val favoritePaths: Set<String>,
    val explorerRootPath: String,
    val explorerCurrentPath: String,
    val explorerItems: List<ExplorerItem>,
    val explorerSortMode: ExplorerSortMode,
    val explorerShowHidden: Boolean,
    val explorerGridMode: Boolean,
    val explorerDestinations: List<String>,
    val explorerShortcuts: List<String>,

    val emptyCleanupReport: EmptyCleanupReport,
    val isScanningEmpty: Boolean,
    val isScanningDeepDuplicates: Boolean,
    val isZipBusy: Boolean,
    val inspectingProperties: FilePropertiesInfo?,
    val pendingUndoTrash: UndoTrashBatch?,
    val pendingVaultFiles: List<CleanupFile>,
    val pendingFoldersTypeGroup: FileTypeGroup?,
    val pendingFoldersOpenExplorer: Boolean,

    val imageSuggestions: List<ImageSuggestion>,
    val customFolderRules: List<CustomFolderRule>,
    val isClassifyingImages: Boolean,
    val organizedImagesCount: Int,

    val pendingScanPages: List<ScanPage>,
    val activeScanPageIndex: Int,
    val pendingScanOriginalBytes: Long,
    val pendingScanOcrText: String,
    val pendingScanSuggestedTitle: String,
    val pendingScanSuggestedFolder: String,
    val pendingScanOcrTags: List<String>,
    val scanFolderOptions: List<String>,
    val scanCustomFolders: Set<String>,
    val isRunningOcr: Boolean,
    val activeScanFilter: ScanFilterMode,
    val scanPreviewBitmap: Bitmap?,
    val scannedDocuments: List<ScannedDocument>,
    val isExportingPdf: Boolean,
    val pdfLibrary: List<PdfDocumentInfo>,
    val isMergingPdf: Boolean,
    val scanDniMode: Boolean,
    val editingPdfPath: String?,
    val viewingPdfPath: String?,
    val pdfTool: PdfToolMode?,
    val isPdfJobRunning: Boolean,
    val pdfNotice: String?,
    val pdfLockedPath: String?,
    val pdfPasswordError: String?,
    val pdfForm: List<PdfFormField>?,
    val isSavingPdfEdit: Boolean,

    val photoAiReport: PhotoAiReport,
    val photoMemories: List<PhotoCleanItem>,
    val photoMonthSections: List<PhotoMonthSection>,
    val photoSemanticIndex: Map<String, PhotoSemanticMetadata>,
    val isIndexingPhotoSemantics: Boolean,
    val photoSemanticProcessed: Int,
    val photoSemanticTotalTarget: Int,
    val isAnalyzingPhotos: Boolean,
    val compressionQuality: Int,
    val compressionPreviews: List<CompressionPreviewItem>,
    val hardwareCodecName: String,
    val isCompressing: Boolean,
    val compressingFileId: String?,
    val compressionProgressPercent: Int,
    val compressMoveOriginalToTrash: Boolean,

    val linkStatus: DirectLinkStatus,
    val pcExplorer: PcExplorerState,

    val offloadRecords: List<OffloadRecord>,
    val trashEntries: List<TrashEntry>,
    val benchmark: BenchmarkResult?,
    val isBenchmarking: Boolean,
    val timeline: List<TimelineEvent>,

    val vaultEntries: List<VaultEntry>,
    val vaultUnlocked: Boolean,
    val vaultMasterConfigured: Boolean,
    val vaultBiometricBound: Boolean,
    val vaultBiometricEnrollPending: Boolean,
    val vaultDeleteOriginalAfterEncrypt: Boolean,
    val vaultInactivityTimeoutSec: Int,
    val activeVaultPreview: VaultPreview?,
    val vaultAudit: VaultAudit?,
    val vaultSelfTest: SelfTestReport?,
    val isRunningVaultSelfTest: Boolean,
    val isVaultBusy: Boolean,

    val securityReport: SecurityScanReport?,
    val isScanningSecurity: Boolean,
    val isLookingUpHash: Boolean,
    val virusTotalApiKey: String,

    val autoRules: List<AutoRule>,
    val isRunningAutoRulesNow: Boolean,
    val stripExifOnShare: Boolean,
    val autoNightlyAiIndexEnabled: Boolean,

    val pendingGlobalSearchOpen: Boolean,
    val pendingConnectSubTab: Int?,

    val snackbarMessage: String?
)
