/*
 * Immutable data class, and its equals and copy cover all six properties.
 */
package app.scan.ui

data class TreemapNode(
    val id: String,
    val label: String,
    val folderPath: String,
    val bytes: Long,
    val fileCount: Int,
    val colorHex: Long
)
