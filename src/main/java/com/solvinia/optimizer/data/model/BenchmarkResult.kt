/*
 * Immutable snapshot of storage benchmark speeds, free-space margin, a grade with message, and a
 * millisecond timestamp.
 */
package com.solvinia.optimizer.data.model

data class BenchmarkResult(
    val seqWriteMBs: Double,
    val seqReadMBs: Double,
    val randWriteMBs: Double,
    val randReadMBs: Double,
    val freeMarginPercent: Double,
    val healthGrade: String,
    val healthMessage: String,
    val timestampMs: Long
)
