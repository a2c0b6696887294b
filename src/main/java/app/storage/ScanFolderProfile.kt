/*
 * Immutable record of a named scan folder profile and its usage.
 */
package app.storage

data class ScanFolderProfile(
    val name: String,
    val keywords: Map<String, Int>,
    val useCount: Int,
    val lastUsedMs: Long,
    val isCustom: Boolean,
)
