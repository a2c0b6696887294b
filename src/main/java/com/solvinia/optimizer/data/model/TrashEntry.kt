package com.solvinia.optimizer.data.model

/** A file moved to the app's Trash (soft-delete). */
data class TrashEntry(
    val id: String,
    val name: String,
    /** Where it lived before. */
    val originalPath: String,
    /** Where it sits now inside the trash. */
    val trashPath: String,
    val sizeBytes: Long,
    val deletedAtMs: Long,
    /** When the entry expires. */
    val expiresAtMs: Long,
    val category: StorageCategory,
    /** Demo entry. */
    val isDemo: Boolean = false,
)
