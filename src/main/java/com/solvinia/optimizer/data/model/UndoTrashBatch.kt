package com.solvinia.optimizer.data.model

/** A batch of trashed entries that can be undone together. */
data class UndoTrashBatch(
    val entries: List<TrashEntry>,
    val label: String,
)
