/*
 * Holds one file's metadata as an immutable value.
 */
package com.solvinia.optimizer.data.model

/**
 * When not supplied, the hash defaults to null and width and height default to 0.
 */
data class ScannedFile(
    val id: String,
    val name: String,
    val path: String,
    val sizeBytes: Long,
    val lastModifiedMs: Long,
    val mimeType: String,
    val category: StorageCategory,
    val sourceTag: String = "",
    val sha256: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val isDemo: Boolean = false
)
