/*
 * Describes one security finding with its severity, risk score and reasons, plus an optional
 * package or file target.
 */
package com.solvinia.optimizer.data.model

/**
 * Package, path, hash and verdict stay null unless set.
 */
data class SecurityFinding(
    val id: String,
    val title: String,
    val subtitle: String,
    val severity: ThreatSeverity,
    val riskScore: Int,
    val category: String,
    val reasons: List<String>,
    val packageName: String? = null,
    val filePath: String? = null,
    val sha256: String? = null,
    val isQuarantined: Boolean = false,
    val onlineVerdict: String? = null,
    val isDemo: Boolean = false
)
