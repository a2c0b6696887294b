/*
 * Turns a stored value and a stored callback into a no-argument function, so one class can serve
 * as many different click handlers. invoke picks a branch by kind, casts data and callback to the
 * types that branch expects, and then either calls the callback or writes into a MutableState. In
 * kinds 7 and 9 the roles swap: data is the state and callback is the value. Nothing is checked at
 * construction. A kind paired with the wrong data or callback throws ClassCastException only when
 * the handler runs.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import app.storage.PdfEntry
import com.solvinia.optimizer.data.model.CompressionPreview
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.DirectTransportMode
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.MessagingBucket
import com.solvinia.optimizer.data.model.PcRemoteEntry
import com.solvinia.optimizer.data.model.PhotoIssueItem
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SimilarPhotoGroup

/**
 * Lambda that invokes a button click callback with stored action data.
 */
class ActionInvoker(
    private val kind: Int,
    private val data: Any?,
    private val callback: Any?
) : () -> Unit {

    /**
     * Takes the callback first and forwards to the primary constructor, so both argument orders
     * build the same invoker.
     */
    constructor(callback: Any?, kind: Int, data: Any?) : this(kind, data, callback)

    override fun invoke() {
        when (kind) {
            // The bucket's file list and its title go to the callback together, as one call.
            0 -> (callback as (List<ScannedFile>, String) -> Unit).invoke(
                (data as MessagingBucket).files, (data as MessagingBucket).title
            )
            // Kind 1 calls no function; it only stores the bucket key in the state, where whoever
            // observes that state can react to it.
            1 -> (callback as MutableState<String?>).value = (data as MessagingBucket).key
            // The single string is wrapped in a one-element list because the callback takes a
            // list.
            2 -> (callback as (List<String>) -> Unit).invoke(listOf(data as String))
            3 -> (callback as (DirectTransportMode) -> Unit)(data as DirectTransportMode)
            4 -> (callback as (List<ImageClassificationSuggestion>) -> Unit).invoke(
                listOf(data as ImageClassificationSuggestion)
            )
            5 -> (callback as (FolderSummary) -> Unit)(data as FolderSummary)
            6 -> (callback as (String) -> Unit)((data as CustomFolderRule).id)
            // Here data is the state and callback is the entry, the reverse of most branches.
            7 -> (data as MutableState<PcRemoteEntry?>).value = (callback as PcRemoteEntry)
            8 -> (callback as (PcRemoteEntry) -> Unit)(data as PcRemoteEntry)
            9 -> (data as MutableState<PhotoMemoryGroup?>).value = (callback as PhotoMemoryGroup)
            10 -> (callback as (CompressionPreview) -> Unit)(data as CompressionPreview)
            // Every file except the group's best one is passed on. For example, files with ids a,
            // b and c and a bestFileId of b send [a, c]. If no id matches, the whole list is sent.
            11 -> (callback as (List<ScannedFile>, String) -> Unit).invoke(
                (data as SimilarPhotoGroup).files.filter { it.id != (data as SimilarPhotoGroup).bestFileId },
                "Ráfaga similar"
            )
            // The callback is cast with a List<Any?> parameter, and the single file is wrapped as
            // its only element.
            12 -> (callback as (List<Any?>, String) -> Unit).invoke(
                listOf((data as PhotoIssueItem).file), "Foto borrosa"
            )
            // Kinds 13 to 17 and every other value run the same call, so here the effect depends
            // only on which callback and PdfEntry were stored.
            13 -> (callback as (PdfEntry) -> Unit)(data as PdfEntry)
            14 -> (callback as (PdfEntry) -> Unit)(data as PdfEntry)
            15 -> (callback as (PdfEntry) -> Unit)(data as PdfEntry)
            16 -> (callback as (PdfEntry) -> Unit)(data as PdfEntry)
            17 -> (callback as (PdfEntry) -> Unit)(data as PdfEntry)
            else -> (callback as (PdfEntry) -> Unit)(data as PdfEntry)
        }
    }
}
