/*
 * Immutable result of one security scan, with defaults that describe an empty scan scoring 100.
 */
package com.solvinia.optimizer.data.model

data class SecurityScanReport(
    val overallScore: Int = 100,
    val scannedAppsCount: Int = 0,
    val scannedFilesCount: Int = 0,
    val durationMs: Long = 0L,
    val scannedAtMs: Long = 0L,
    val findings: List<SecurityFinding> = emptyList(),
    val galleryAccessApps: List<AppGalleryAccessInfo> = emptyList(),
    val systemChecks: List<SystemSecurityCheck> = emptyList()
) {
    /**
     * Recomputed on each access; quarantined findings are left out of both counts.
     */
    val criticalCount: Int get() = findings.count { it.severity == ThreatSeverity.CRITICAL && !it.isQuarantined }
    val warningCount: Int get() = findings.count { it.severity == ThreatSeverity.WARNING && !it.isQuarantined }
}
