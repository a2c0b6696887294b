/*
 * Pairs a scanned file with a reason text and its sharpness and brightness scores.
 */
package com.solvinia.optimizer.data.model

data class PhotoIssueItem(
    val file: ScannedFile,
    val reason: String,
    val sharpnessScore: Double,
    val brightnessScore: Double,
)
