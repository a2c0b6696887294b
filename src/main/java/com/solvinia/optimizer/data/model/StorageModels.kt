package com.solvinia.optimizer.data.model

import app.explorer.coerceInInt
import java.util.Locale

fun formatBytes(bytes: Long): String {
    // Zero and negative sizes both print as "0 B".
    if (bytes <= 0) {
        return "0 B"
    }
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // Index of the largest 1024-based unit that fits, clamped to the available units
    val unitIndex = coerceInInt((Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt(), 0, 4)
    // Example: 1536 bytes gives index 1 and 1.5, so "1.5 KB".
    val value = bytes / Math.pow(1024.0, unitIndex.toDouble())
    // Locale.US keeps the decimal separator a dot on every device.
    val locale = Locale.US
    // GB and TB get two decimals, smaller units one; 3 GiB prints "3.00 GB".
    val format = String.format(locale, if (unitIndex >= 3) "%.2f %s" else "%.1f %s", value, units[unitIndex])
    return format
}
