/*
 * Describes one file or directory entry with its size, child count, modification time, MIME type
 * and flags.
 */
package com.solvinia.optimizer.data.model

data class ExplorerItem(
    val path: String,
    val name: String,
    val isDirectory: Boolean,
    val sizeBytes: Long,
    val childCount: Int,
    val lastModifiedMs: Long,
    val mimeType: String,
    val isHidden: Boolean = false,
    val isDemo: Boolean = false,
)
