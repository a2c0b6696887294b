/*
 * Renders the root entry at the given index in a layout picked by mode. Mode 0 draws a
 * RootEntryCard of kind 1, mode 1 draws a storage usage card, and any other mode draws a
 * RootEntryCard of kind 0. All three are wrapped in ItemCard and share the same click callback.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.scan.ui.ItemCard
import com.solvinia.optimizer.data.model.PcRootEntry

internal class RootEntryItemRenderer(
    private val mode: Int,
    private val rootEntries: ArrayList<PcRootEntry>,
    private val onEntryClick: (PcRootEntry) -> Unit,
) : ItemContentRenderer {

    @Composable
    override operator fun invoke(
        listScope: LazyItemScope,
        index: Int,
    ) {
        listScope.run {
            when (mode) {
                0 -> {
                    val entry = rootEntries[index]
                    ItemCard(
                        content = {
                            RootEntryCard(
                                rootEntry = entry,
                                onSelect = onEntryClick,
                                kind = 1,
                            )
                        },
                    )
                }
                1 -> {
                    val entry = rootEntries[index]
                    // Usage is the used share of the total, clamped to 0..1: 30 of 120 bytes gives
                    // 0.25, 150 of 100 gives 1, and a zero or negative total gives 0 instead of
                    // dividing by zero.
                    val usage = if (entry.totalBytes > 0) {
                        (entry.usedBytes.toFloat() / entry.totalBytes.toFloat()).coerceIn(0f, 1f)
                    } else {
                        0f
                    }
                    ItemCard(
                        content = {
                            StorageUsageCard(
                                root = entry,
                                usageFraction = usage,
                                onSelect = onEntryClick,
                            )
                        },
                    )
                }
                else -> {
                    val entry = rootEntries[index]
                    ItemCard(
                        content = {
                            RootEntryCard(
                                rootEntry = entry,
                                onSelect = onEntryClick,
                                kind = 0,
                            )
                        },
                    )
                }
            }
        }
    }
}
