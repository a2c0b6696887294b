/*
 * Carries one directory listing: its path, a nullable parent, the entries, directory and file
 * totals, and the write flag.
 */
package com.solvinia.optimizer.data.model

data class PcListResponse(
    val path: String,
    val parent: String?,
    val entries: List<PcRemoteEntry>,
    val totalDirs: Int,
    val totalFiles: Int,
    val writeEnabled: Boolean
)
