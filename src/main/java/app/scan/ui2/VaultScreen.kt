/*
 * Builds one lazy-list card that shows one of three vault views, picked from the UI state:
 * first-time master-password setup, a locked unlock form, or the unlocked controls with a file
 * picker. Text fields and switches read and write MutableState holders passed in by the caller, so
 * typed input lives outside this function. Every button hands its work to a callback and only
 * decides whether it is enabled, and most of them turn off while s.isVaultBusy is true. In the
 * unlocked view, scanned files and local photos are merged by path, sorted by size and filtered by
 * the search text before each one gets an encrypt button.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import app.storage2.SolviNiaUiState
import app.scan.ui.ActionButton
import app.scan.ui.SolviNiaCard
import app.theme.ColorPalette

// ════════════════════════════════════════════════════════════════════════════════
// VaultScreen
// ════════════════════════════════════════════════════════════════════════════════

internal fun LazyListScope.VaultScreen(
    s: SolviNiaUiState,
    passwordStrength: Pair<String, Color>,
    onCreateMaster: (String, String, Boolean) -> Unit,
    passwordState: MutableState<String>,
    confirmState: MutableState<String>,
    bindBiometricsState: MutableState<Boolean>,
    unlockPasswordState: MutableState<String>,
    onUnlockWithMaster: (String) -> Unit,
    onUnlockWithBiometric: () -> Unit,
    onLockVault: () -> Unit,
    onDeleteOriginalChange: (Boolean) -> Unit,
    onTimeoutChange: (Int) -> Unit,
    searchQueryState: MutableState<String>,
    onEncrypt: (ScannedFile) -> Unit,
) {
    // The whole card is a single lazy item, so the file rows inside it are not composed lazily.
    // The take(8) and take(12) limits below keep that list short.
    item {
        SolviNiaCard {
            // These are property delegates over the caller's state holders. Reads and writes go
            // straight to those holders, so moving between the three branches does not reset what
            // was typed.
            var password by passwordState
            var confirm by confirmState
            var bindBiometrics by bindBiometricsState
            var unlockPassword by unlockPasswordState
            var searchQuery by searchQueryState

            // Setup is checked first, so a vault without a master password always shows setup,
            // whatever vaultUnlocked says.
            if (!s.vaultMasterConfigured) {
                Text(
                    "Configura tu Contraseña Maestra BCV2",
                    color = ColorPalette.info,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    "Tus archivos .bvault son portables a tu PC usando esta contraseña. Nunca se guarda en texto claro (PBKDF2 · 310,000 iteraciones).",
                    color = ColorPalette.infoMuted,
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Contraseña Maestra") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                // The caller computes the strength pair. Its text is shown only when non-blank,
                // and its colour is applied to that text.
                if (passwordStrength.first.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "Seguridad: ${passwordStrength.first}",
                        color = passwordStrength.second,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = confirm,
                    onValueChange = { confirm = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Confirmar Contraseña") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                Spacer(Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            "Desbloqueo rápido con Biometría",
                            color = ColorPalette.onSurface,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Text(
                            "Envuelve la clave en Android Hardware Keystore (TEE/StrongBox)",
                            color = ColorPalette.onSurfaceVariant,
                            fontSize = 11.sp
                        )
                    }
                    // This switch changes only local state. The choice takes effect only when it
                    // is passed to onCreateMaster.
                    Switch(
                        checked = bindBiometrics,
                        onCheckedChange = { bindBiometrics = it }
                    )
                }
                Spacer(Modifier.height(10.dp))

                // All three values go to the callback as they are. This screen does not clear the
                // fields after the click.
                Button(
                    onClick = { onCreateMaster(password, confirm, bindBiometrics) },
                    enabled = !s.isVaultBusy && password.length >= 6 && password == confirm,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.primary,
                        contentColor = Color.White
                    )
                ) { Text("Crear bóveda", modifier = Modifier.padding(vertical = 4.dp)) }
            } else if (!s.vaultUnlocked) {
                Text(
                    "Bóveda BCV2 Bloqueada",
                    color = ColorPalette.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    "Protección anti-capturas activa. Se bloquea automáticamente al salir de la app.",
                    color = ColorPalette.onSurfaceVariant,
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = unlockPassword,
                    onValueChange = { unlockPassword = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Contraseña Maestra") },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                    // Whitespace-only input keeps the button disabled through isNotBlank. A real
                    // password is still passed without trimming, so leading or trailing spaces are
                    // kept.
                    Button(
                        onClick = { onUnlockWithMaster(unlockPassword) },
                        enabled = !s.isVaultBusy && unlockPassword.isNotBlank(),
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ColorPalette.primary,
                            contentColor = Color.White
                        )
                    ) { Text("Desbloquear") }
                    // The biometric option appears only when the state says a biometric binding
                    // exists. Without one, the master password is the only way in.
                    if (s.vaultBiometricBound) {
                        ActionButton(
                            onClick = onUnlockWithBiometric,
                            enabled = !s.isVaultBusy
                        ) { Text("Desbloquear biométricamente") }
                    }
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(
                            "Bóveda BCV2 Desbloqueada",
                            color = ColorPalette.success,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "Capturas bloqueadas (FLAG_SECURE) · Nombres opacos en disco",
                            color = ColorPalette.onSurfaceVariant,
                            fontSize = 11.sp
                        )
                    }
                    // Unlike the other actions, locking has no busy check, so it can be pressed
                    // while work is running.
                    ActionButton(onClick = onLockVault) { Text("Bloquear") }
                }
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.weight(1f)) {
                        Text("Mover seguro (borrar original)", color = ColorPalette.onSurface, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                        // The description follows the current flag value, so it always explains
                        // what the next encryption will do with the original.
                        Text(if (s.vaultDeleteOriginalAfterEncrypt) "Verifica integridad GCM+SHA256 y luego elimina el original y su miniatura." else "Mantiene una copia del archivo original fuera de la bóveda.", color = ColorPalette.onSurfaceVariant, fontSize = 11.sp)
                    }
                    // The switch shows s.vaultDeleteOriginalAfterEncrypt directly and keeps no
                    // local copy. It moves only after onDeleteOriginalChange leads to a new state.
                    Switch(s.vaultDeleteOriginalAfterEncrypt, onDeleteOriginalChange)
                }
                Spacer(Modifier.height(8.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Icon(Icons.Rounded.Timer, contentDescription = null, modifier = Modifier.size(16.dp), tint = ColorPalette.onSurfaceVariant)
                    Text("Auto-bloqueo:", color = ColorPalette.onSurfaceVariant, fontSize = 11.sp)
                    // Each pair is a timeout in seconds and its label. A chip is selected only on
                    // an exact match, so a stored value such as 60 leaves all three unselected.
                    // Clicking a chip sends the seconds value.
                    listOf(30 to "30s", 120 to "2 min", 300 to "5 min").forEach { (sec, lbl) ->
                        FilterChip(
                            selected = s.vaultInactivityTimeoutSec == sec,
                            onClick = { onTimeoutChange(sec) },
                            label = { Text(lbl, fontSize = 10.sp) }
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))
                // These values are read into locals so they can serve as keys for the remember
                // call below.
                val allScannedFiles = s.overview.allScannedFiles
                val localPhotos = s.overview.localPhotos
                // Scanned files first, then local photos whose path is not already listed
                val allScanned = remember(allScannedFiles, localPhotos) {
                    // LinkedHashMap keeps insertion order and drops duplicate paths. That order
                    // decides ties in the size sort.
                    val byPath = LinkedHashMap<String, ScannedFile>()
                    for (file in s.overview.allScannedFiles) {
                        // If two scanned files share a path, the later one replaces the value but
                        // keeps the first one's position.
                        byPath[file.path] = file
                    }
                    for (file in s.overview.localPhotos) {
                        // A photo is added only if its path is not already present, so the scanned
                        // entry wins. For example, a scanned /DCIM/a.jpg stays and the matching
                        // photo is ignored.
                        if (!byPath.containsKey(file.path)) {
                            byPath[file.path] = file
                        }
                    }
                    // Largest files come first. sortedWith is stable, so files of equal size keep
                    // their merge order, with scanned files before photos.
                    byPath.values.sortedWith(compareByDescending<ScannedFile> { it.sizeBytes })
                }
                // The filtered list is recomputed when the merged list or the query changes.
                // Typing never re-runs the merge.
                val filtered = remember(allScanned, searchQuery) {
                    // Trimming means a query of only spaces counts as empty and shows the default
                    // list.
                    val query = searchQuery.trim()
                    // With no query, the 8 largest files are shown.
                    if (query.isEmpty()) allScanned.take(8)
                    else allScanned.filter { it.name.contains(query, true) || it.path.contains(query, true) }.take(12)
                }

                Text("Cifrar cualquier archivo (también puedes enviar lotes desde Fotos, Por Tipo o Carpetas):",
                    color = ColorPalette.onSurfaceVariant, fontSize = 11.sp)
                Spacer(Modifier.height(6.dp))
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Buscar por nombre…", fontSize = 12.sp, color = ColorPalette.onSurfaceVariant.copy(alpha = .6f)) },
                    leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
                    singleLine = true)
                Spacer(Modifier.height(6.dp))
                // When nothing matches, no rows and no empty-state message are shown below the
                // search field.
                if (filtered.isNotEmpty()) {
                    // Rows are composed in a plain loop without keys. Row state is therefore tied
                    // to list position, not to the file.
                    filtered.forEach { file ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
                        ) {
                            Column(Modifier.weight(1f)) {
                                Text(file.name, color = ColorPalette.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                                // The size shown is the same sizeBytes value that the list is
                                // sorted by.
                                Text(formatBytes(file.sizeBytes), color = ColorPalette.onSurfaceVariant, fontSize = 11.sp)
                            }
                            // The full ScannedFile is handed to onEncrypt. Every row's button is
                            // disabled together while the vault is busy, which blocks starting a
                            // second encryption from this list.
                            Button(
                                onClick = { onEncrypt(file) },
                                enabled = !s.isVaultBusy,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = ColorPalette.primary,
                                    contentColor = Color.White
                                ),
                                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
                            ) { Text("Cifrar", fontSize = 11.sp) }
                        }
                    }
                }
            }
        }
    }
}
