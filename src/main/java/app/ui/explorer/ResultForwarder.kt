/*
 * Maps one value to a single-argument consumer, with kind choosing both the expected input type
 * and what is forwarded: a prompt built from a SecurityFinding, an OCR summary request wrapping
 * text, an item's path, a FileGroups.groupFiles result, a raw string, or a Float truncated to Int.
 * Each instance handles the one kind fixed at construction, and a value of the wrong type throws
 * at its cast.
 */
package app.ui.explorer

import app.explorer.FileGroups
import app.explorer.toScannedFile
import app.explorer.buildFindingPrompt
import app.storage.PdfEntry
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.PcRootEntry
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding

/**
 * Kind values 0 to 19 are matched one by one; any other value falls to the Float branch.
 */
class ResultForwarder(
    private val kind: Int,
    private val consumer: Function1<Any?, Unit>,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as SecurityFinding
                consumer(buildFindingPrompt(it))
            }

            1 -> {
                val result = p1 as String
                // Prepends a fixed Spanish instruction to the OCR text, separated by a blank line,
                // so the consumer receives one prompt string.
                consumer("Resume este texto escaneado con OCR y extrae fechas, montos, RUC/DNI o datos importantes:\n\n$result")
            }

            2 -> {
                val it = p1 as SecurityFinding
                consumer(buildFindingPrompt(it))
            }

            3 -> {
                val it = p1 as PdfEntry
                consumer(it.path)
            }

            4 -> {
                val it = p1 as PdfEntry
                // Unlike kind 5, this groups by the entry's path string rather than by the entry
                // itself.
                consumer(FileGroups.groupFiles(it.path))
            }

            5 -> {
                val it = p1 as PdfEntry
                consumer(FileGroups.groupFiles(it))
            }

            6 -> {
                val it = p1 as PdfEntry
                consumer(it.path)
            }

            7 -> {
                val it = p1 as ScannedFile
                consumer(FileGroups.groupFiles(it))
            }

            8 -> {
                val it = p1 as ScannedFile
                consumer(it.path)
            }

            9 -> {
                val it = p1 as ExplorerItem
                // Converts the ExplorerItem to a ScannedFile first, whereas kind 11 passes the
                // item directly.
                consumer(FileGroups.groupFiles(it.toScannedFile()))
            }

            10 -> {
                val it = p1 as ExplorerItem
                consumer(it.path)
            }

            11 -> {
                val it = p1 as ExplorerItem
                consumer(FileGroups.groupFiles(it))
            }

            12 -> {
                val it = p1 as PcRootEntry
                consumer(it.path)
            }

            13 -> {
                val it = p1 as ScannedFile
                consumer(it.path)
            }

            14 -> {
                val it = p1 as String
                consumer(it)
            }

            15 -> {
                val it = p1 as ScannedFile
                consumer(it.path)
            }

            16 -> {
                val it = p1 as ScannedFile
                consumer(FileGroups.groupFiles(it))
            }

            17 -> {
                val it = p1 as ScannedFile
                consumer(FileGroups.groupFiles(it))
            }

            18 -> {
                val it = p1 as ScannedFile
                consumer(it.path)
            }

            19 -> {
                val it = p1 as ScannedFile
                consumer(it.path)
            }

            else -> {
                val it = p1 as Float
                // toInt drops the fraction toward zero, so 3.9f forwards 3 and -1.5f forwards -1.
                consumer(it.toInt())
            }
        }
    }
}
