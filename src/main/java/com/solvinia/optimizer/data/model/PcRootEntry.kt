package com.solvinia.optimizer.data.model

/** Una raíz disponible en un PC. */
data class PcRootEntry(
    val id: String,
    val label: String,
    val subtitle: String,
    /** Ruta a explorar. */
    val path: String,
    val kind: String,
    val totalBytes: Long = 0,
    val usedBytes: Long = 0,
    val freeBytes: Long = 0,
)
