package com.solvinia.optimizer.worker

import com.solvinia.optimizer.data.model.AutoCleanRule

/** What one run of the auto-clean rules did. */
data class AutoCleanRunReport(
    val purgedExpiredCount: Int,
    val movedToTrashCount: Int,
    val movedBytes: Long,
    val updatedRules: List<AutoCleanRule>,
)
