package com.solvinia.optimizer.data.model

data class FilePropertiesInfo(
    val name: String,
    val path: String,
    val parentPath: String,
    val sizeBytes: Long,
    val isDirectory: Boolean,
    val childCount: Int = 0,
    val lastModifiedMs: Long = 0L,
    val mimeType: String = "*/*",
    val sha256: String? = null,
    val resolution: String? = null,
    val durationLabel: String? = null,
    val extraMeta: String? = null,
    val isFavorite: Boolean = false,
)
