/*
 * Describes one listed item by name, path, directory flag, size, modification time, extension and
 * category.
 */
package com.solvinia.optimizer.data.model

data class PcRemoteEntry(
    val name: String,
    val path: String,
    val isDir: Boolean,
    val size: Long,
    val modifiedMs: Long,
    val extension: String,
    val category: String
)
