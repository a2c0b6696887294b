/*
 * Holds a keyword rule that sends matches to a folder under SolviNia_Organizado; keywords and path
 * are recomputed on every access.
 */
package com.solvinia.optimizer.data.model

data class CustomFolderRule(
    val id: String,
    val name: String,
    val sourceFilter: String,
    val keywordsCsv: String,
    val targetFolderName: String,
    val enabled: Boolean = true
) {
    /**
     * For example, " A, ,b" becomes ["a", "b"]: items are trimmed and lowercased, and blanks are
     * dropped.
     */
    val keywords: List<String> get() = keywordsCsv.split(",")
        .map { it.trim().lowercase() }
        .filter { it.isNotEmpty() }

    /**
     * Spaces become underscores, e.g. "My Docs" maps to SolviNia_Organizado/My_Docs.
     */
    val relativeTargetPath: String get() =
        "SolviNia_Organizado/${targetFolderName.trim().replace(" ", "_")}"
}
