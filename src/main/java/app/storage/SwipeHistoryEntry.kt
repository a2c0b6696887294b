/*
 * Pairs a scanned file with the swipe decision made on it.
 */
package app.storage

import com.solvinia.optimizer.data.model.ScannedFile

data class SwipeHistoryEntry(
    val file: ScannedFile,
    val decision: SwipeDecision,
)
