/*
 * Provides many sort orders through one Comparator whose kind picks a branch, and each branch
 * casts both arguments to a single type, so passing another type throws ClassCastException.
 * Branches that pass b before a to compareValues sort descending; the others sort ascending.
 * compareValues treats null as smaller than any value, so in descending branches null values come
 * last. Any kind not listed, including negatives and values above 28, uses the else branch:
 * ScannedFile by size, largest first.
 */
package app.storage

import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.PhotoIssueItem
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.SimilarPhotoGroup
import com.google.mlkit.vision.label.ImageLabel
import java.io.File
import java.util.Locale

/**
 * Comparadores de ordenación agrupados; [kind] elige el criterio. Los que comparan
 * primero el segundo argumento ordenan de mayor a menor.
 */
class SortComparator2(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            // Case-insensitive name order using Locale.ROOT; kinds 0 and 1 behave the same.
            0 -> return compareValues((a as File).name.lowercase(Locale.ROOT), (b as File).name.lowercase(Locale.ROOT))
            1 -> return compareValues((a as File).name.lowercase(Locale.ROOT), (b as File).name.lowercase(Locale.ROOT))
            // Longest string first; strings of equal length compare as equal, so a stable sort
            // keeps their earlier order.
            2 -> return compareValues((b as String).length, (a as String).length)
            // Same name order as kind 0, but lowercased with Locale.US.
            3 -> return compareValues((a as File).name.lowercase(Locale.US), (b as File).name.lowercase(Locale.US))
            4 -> return compareValues((b as String).length, (a as String).length)
            // false is less than true, so with b first, directories come before files; ties are
            // left to the caller, and kinds 5 to 7 behave the same.
            5 -> return compareValues((b as ExplorerItem).isDirectory, (a as ExplorerItem).isDirectory)
            6 -> return compareValues((b as ExplorerItem).isDirectory, (a as ExplorerItem).isDirectory)
            7 -> return compareValues((b as ExplorerItem).isDirectory, (a as ExplorerItem).isDirectory)
            // Ascending, so the lowest sharpness score comes first, unlike kind 10, which puts the
            // sharpest first.
            8 -> return compareValues((a as PhotoIssueItem).sharpnessScore, (b as PhotoIssueItem).sharpnessScore)
            9 -> return compareValues((b as ScannedFile).sizeBytes, (a as ScannedFile).sizeBytes)
            10 -> return compareValues((b as AnalyzedPhoto).sharpness, (a as AnalyzedPhoto).sharpness)
            11 -> return compareValues((b as SimilarPhotoGroup).reclaimableBytes, (a as SimilarPhotoGroup).reclaimableBytes)
            12 -> return compareValues((b as ScannedFile).lastModifiedMs, (a as ScannedFile).lastModifiedMs)
            13 -> return compareValues((b as ScannedFile).lastModifiedMs, (a as ScannedFile).lastModifiedMs)
            14 -> return compareValues((b as ScannedFile).lastModifiedMs, (a as ScannedFile).lastModifiedMs)
            15 -> return compareValues((b as ScannedFile).lastModifiedMs, (a as ScannedFile).lastModifiedMs)
            16 -> return compareValues((b as ScannedFile).lastModifiedMs, (a as ScannedFile).lastModifiedMs)
            17 -> return compareValues((b as ImageLabel).confidence, (a as ImageLabel).confidence)
            // The entry values are cast to Comparable, and compareValues needs both values to be
            // mutually comparable; the values are compared largest first.
            18 -> return compareValues((b as Map.Entry<*, *>).value as Comparable<*>?, (a as Map.Entry<*, *>).value as Comparable<*>?)
            // Integer entry values largest first; null values sort after every number.
            19 -> return compareValues((b as Map.Entry<*, *>).value as Int?, (a as Map.Entry<*, *>).value as Int?)
            20 -> return compareValues((b as ScanFolderProfile).lastUsedMs, (a as ScanFolderProfile).lastUsedMs)
            // Enum ordinal ascending, so the access level declared first in the enum comes first;
            // kind 22 does the same for severity.
            21 -> return compareValues((a as AppGalleryAccessInfo).accessLevel.ordinal, (b as AppGalleryAccessInfo).accessLevel.ordinal)
            22 -> return compareValues((a as SecurityFinding).severity.ordinal, (b as SecurityFinding).severity.ordinal)
            23 -> return compareValues((b as FolderSummary).totalBytes, (a as FolderSummary).totalBytes)
            24 -> return compareValues((b as ScannedFile).sizeBytes, (a as ScannedFile).sizeBytes)
            25 -> return compareValues((b as ImageClassificationSuggestion).confidencePercent, (a as ImageClassificationSuggestion).confidencePercent)
            26 -> return compareValues((b as ScannedFile).sizeBytes, (a as ScannedFile).sizeBytes)
            27 -> return compareValues((b as ScannedFile).sizeBytes, (a as ScannedFile).sizeBytes)
            28 -> return compareValues((b as ScannedFile).sizeBytes, (a as ScannedFile).sizeBytes)
            else -> return compareValues((b as ScannedFile).sizeBytes, (a as ScannedFile).sizeBytes)
        }
    }
}
