package com.solvinia.optimizer.data.model

/** An encrypted copy of a file held in the vault. */
data class VaultEntry(
    val id: String,
    val originalName: String,
    val vaultPath: String,
    val originalBytes: Long,
    val encryptedBytes: Long,
    val createdAtMs: Long,
    val isDemo: Boolean = false,
) {
    /** Percentage of the original size saved, never negative. */
    val savedPercent: Int
        get() = if (originalBytes <= 0L) 0
        else (((originalBytes - encryptedBytes) * 100) / originalBytes).toInt().coerceAtLeast(0)
}
