/*
 * Maps one list element to a key or flag, with the mapping fixed by the kind given at
 * construction. Most kinds read one id, path or name from a model object, and a few build a string
 * from a prefix and a field or join several values. Each branch casts its argument with as, so an
 * element of another type throws ClassCastException.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.AutoCleanRule
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.PcRemoteEntry
import com.solvinia.optimizer.data.model.PcRootEntry
import com.solvinia.optimizer.data.model.PhotoIssueItem
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.SimilarPhotoGroup
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.VaultEntry
import app.storage.PdfEntry
import app.storage.SwipeDecision
import app.storage.SwipeHistoryEntry

/** Small selectors, mostly lazy-list item keys; [kind] picks the one used. */
class KeySelector(private val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (kind) {
        // Kinds 0 and 21 give the same result, as do kinds 5 and 9, and kinds 6, 7 and 8.
        0 -> (p1 as TrashEntry).id
        1 -> (p1 as ImageClassificationSuggestion).file.id
        2 -> (p1 as FolderSummary).folderPath
        3 -> (p1 as CustomFolderRule).id
        4 -> (p1 as ExplorerItem).name
        5 -> (p1 as PcRemoteEntry).path
        6 -> (p1 as PcRootEntry).id
        7 -> (p1 as PcRootEntry).id
        8 -> (p1 as PcRootEntry).id
        9 -> (p1 as PcRemoteEntry).path
        10 -> (p1 as PdfEntry).path
        11 -> p1 as Int
        // Only the first element is read, and an empty list throws NoSuchElementException from
        // first(). A bucket with folderPath /DCIM gives alb_/DCIM.
        12 -> "alb_${((p1 as List<*>).first() as PhotoAlbumBucket).folderPath}"
        // Only checks that the argument is a Boolean, then returns Unit.
        13 -> { p1 as Boolean; Unit }
        14 -> (p1 as PhotoMemoryGroup).id
        15 -> (p1 as SimilarPhotoGroup).groupId
        16 -> (p1 as PhotoIssueItem).file.id
        17 -> (p1 as ScannedFile).id
        18 -> (p1 as CompressionPreview).sourceFile.id
        19 -> (p1 as VaultEntry).id
        20 -> (p1 as AutoCleanRule).id
        21 -> (p1 as TrashEntry).id
        22 -> "gal_${(p1 as AppGalleryAccessInfo).packageName}"
        23 -> (p1 as SecurityFinding).id
        // Kind 25 applies this branch to every item of a chunk, so items with paths /a and /b give
        // /a|/b.
        24 -> (p1 as ExplorerItem).path
        // Joins the paths of a chunk of explorer items
        25 -> (p1 as List<*>).joinToString("|", transform = KeySelector(24) as (Any?) -> CharSequence)
        // The key joins the first file's id with the hash of its path, so id 7 gives tdg_7_
        // followed by that hash.
        26 -> "tdg_${((p1 as List<*>).first() as ScannedFile).id}_${((p1 as List<*>).first() as ScannedFile).path.hashCode()}"
        // Returns a Boolean that is true only when the entry's decision is TRASH.
        27 -> (p1 as SwipeHistoryEntry).decision == SwipeDecision.TRASH
        else -> (p1 as ScannedFile).path
    }
}
