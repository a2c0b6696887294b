package com.solvinia.optimizer.data.model

/** Display identity for file rows: kind, short badge label and ARGB colour. */
data class FileTypeStyle(val kind: FileKind, val label: String, val colorHex: Long)
