/*
 * Pairs a scanned image with a suggested folder, confidence and reason; a non-null custom rule
 * name and target path override that folder's label and relative path.
 */
package com.solvinia.optimizer.data.model

data class ImageClassificationSuggestion(
    val file: ScannedFile,
    val suggestedFolder: SmartFolderDestination,
    val confidencePercent: Int,
    val reason: String,
    val applied: Boolean = false,
    val ocrSnippet: String = "",
    val customRuleName: String? = null,
    val customTargetPath: String? = null
) {
    val effectiveDestinationLabel: String
        get() = customRuleName ?: suggestedFolder.label

    val effectiveTargetPath: String
        get() = customTargetPath ?: suggestedFolder.relativeFolder
}
