/*
 * Immutable cleaning rule keyed by id, with a schedule label, minimum age in days, category key
 * and enabled flag.
 */
package com.solvinia.optimizer.data.model

/**
 * lastRunSummary falls back to fixed placeholder text.
 */
data class AutoCleanRule(
    val id: String,
    val title: String,
    val description: String,
    val scheduleLabel: String,
    val minDaysOld: Int,
    val categoryKey: String,
    val enabled: Boolean,
    val lastRunSummary: String = "Pendiente de ejecución"
)
