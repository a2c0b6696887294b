/*
 * Selects image files and classifies each one against the enabled keyword rules, returning the
 * suggestions ordered by SortComparator2.
 */
package app.storage

import app.storage.classify.ScanHelper
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory

internal suspend fun classifyFiles(
    rules: List<CustomFolderRule>, files: List<ScannedFile>, compact: Boolean,
    classifier: ScanHelper, labels: Map<String, String>
): List<ImageClassificationSuggestion> {
    // Rules that are disabled or have no keywords are dropped before any file is classified.
    val ef = rules.filter { r -> r.enabled && r.keywords.isNotEmpty() }
    // A file counts as an image by its MIME prefix or by its PHOTOS category.
    val imgs = files.filter { f -> f.mimeType.startsWith("image/") || f.category == StorageCategory.PHOTOS }
    // Compact mode classifies a smaller batch of images
    return imgs.take(if (compact) 45 else 160).map { classifier.classifyFile(it, ef, compact, labels) }
        .let { it.sortedWith(SortComparator2(25)) }
}
