/*
 * One class serves two cards: a vault entry row with open, restore and delete buttons, and a
 * single actions button. Each constructor fixes mode and stores its arguments in the same five
 * untyped fields. Content casts those fields back according to mode, so what a field means depends
 * on which constructor ran.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage2.AppUiState
import app.theme.PALETTE
import com.solvinia.optimizer.data.model.VaultEntry
import com.solvinia.optimizer.data.model.formatBytes

class VaultEntryCardContent {
    // 0: vault entry row, 1: actions button
    val mode: Int
    /**
     * In mode 0 these hold the entry, the UI state and the restore and delete callbacks. In mode 1
     * they hold the action list and three states.
     */
    val entry: Any?
    val settings: Any?
    val secondaryAction: Any?
    val primaryAction: Any?
    val onAction: Function1<*, *>

    /**
     * Mode 1: actions goes to primaryAction, firstState to secondaryAction, secondState to entry
     * and thirdState to settings. Content reads them back with this same mapping.
     */
    constructor(
        actions: List<*>,
        onRun: Function1<*, *>,
        firstState: T.X_2<Any?>,
        secondState: T.X_2<Any?>,
        thirdState: T.X_2<Any?>,
    ) {
        this.mode = 1
        this.primaryAction = actions
        this.onAction = onRun
        this.secondaryAction = firstState
        this.entry = secondState
        this.settings = thirdState
    }

    /**
     * Mode 0: onOpen goes to onAction, onRestore to primaryAction and onDelete to secondaryAction.
     */
    constructor(
        onOpen: (VaultEntry) -> Unit,
        entry: VaultEntry,
        settings: AppUiState,
        onRestore: (VaultEntry) -> Unit,
        onDelete: (VaultEntry) -> Unit,
    ) {
        this.mode = 0
        this.onAction = onOpen
        this.entry = entry
        this.settings = settings
        this.primaryAction = onRestore
        this.secondaryAction = onDelete
    }

    @Composable
    fun Content() {
        // The early return after this branch means an entry row never also draws the actions
        // button.
        if (mode == 0) {
            val entry1 = entry as VaultEntry
            val settings1 = settings as AppUiState
            val onOpen = onAction as (VaultEntry) -> Unit
            val onRestore = primaryAction as (VaultEntry) -> Unit
            val onDelete = secondaryAction as (VaultEntry) -> Unit
            Row(
                Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        entry1.originalName,
                        color = PALETTE.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The disk label is the entry id with a .bvault suffix, so id abc shows
                    // "Disco: abc.bvault".
                    Text("Disco: ${entry1.id}.bvault", color = PALETTE.textSecondary, fontSize = 10.sp)
                    // savedPercent is printed after a minus sign, so 40 shows "(-40% · BCV2)".
                    Text(
                        "${formatBytes(entry1.originalBytes)} → ${formatBytes(entry1.encryptedBytes)} (-${entry1.savedPercent}% · BCV2)",
                        color = PALETTE.green,
                        fontSize = 11.sp,
                    )
                }
                // All three buttons read the same isVaultBusy flag, so they are enabled or
                // disabled together.
                IconButton(enabled = !settings1.isVaultBusy, onClick = { onOpen(entry1) }) { Text("Abrir") }
                IconButton(enabled = !settings1.isVaultBusy, onClick = { onRestore(entry1) }) { Text("Restaurar") }
                IconButton(enabled = !settings1.isVaultBusy, onClick = { onDelete(entry1) }) { Text("Eliminar") }
            }
            return
        }

        val actions = primaryAction as List<*>
        val runAction = onAction
        val firstState = secondaryAction as T.X_2<Any?>
        val secondState = entry as T.X_2<Any?>
        val thirdState = settings as T.X_2<Any?>
        Button(
            onClick = remember(runAction, actions) {
                ActionListClick(actions, runAction, firstState, secondState, thirdState)
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = PALETTE.secondaryButton,
                contentColor = Color.White,
            ),
        ) {
            Text("Acciones")
        }
    }
}
