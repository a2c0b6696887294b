/*
 * Renders one dashboard entry inside a lazy list, picked by kind. Kind 0 shows the storage folder
 * list, and kind 1 shows a column of three category rows for swipe cleaning, security and the
 * trash. Kinds 2 to 6, and any other value, show numbered info cards. Every branch reads the
 * SolviNiaUiState given at construction. Each builds its click handler as an ActionCallback that
 * wraps onAction with a code of its own, so every tap goes back through the one onAction function.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import app.explorer.BenchmarkIcon
import app.explorer.HomeScreensKt
import app.explorer.OffloadIcon
import app.explorer.StorageComposables
import app.explorer.SwipeIcon
import app.icons.CompressIcon
import app.icons.PhotoAiIcon
import app.icons.ShieldIcon
import app.icons.TrashIcon
import app.icons.VaultIcon
import app.scan.ui.ActionCallback
import app.scan.ui.FileScreenKt
import app.storage2.SolviNiaUiState
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.formatBytes

/**
 * Implements Function3 so an instance can be passed as item content. Because kind is fixed at
 * construction, one instance always renders the same branch, while state and onAction are read
 * again on each invoke.
 */
class DashboardSectionItems(
    val state: SolviNiaUiState,
    val onAction: (Any?) -> Unit,
    val kind: Int,
) : Function3<LazyItemScope, T.p_2, Int, Unit> {
    override operator fun invoke(scope: LazyItemScope, composer: T.p_2, changed: Int) {
        // Kinds 0 to 6 have their own branches. Every other value, negatives included, falls to
        // the else branch that draws the security info card.
        when (kind) {
            0 -> {
                // Skip when nothing changed since the last composition.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This call comes before StorageFolderList and uses f0.n_2.a with 4f.
                    // folderSummaries goes to the list unchanged together with onAction, so the
                    // list's taps reach the same handler as the other cards.
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(f0.n_2.a, 4f))
                    FileScreenKt.StorageFolderList(state.folderSummaries, onAction, null, composer, 0)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val state = this.state
                    val securityReport = state.securityReport
                    // Critical alerts win over warnings. For example, criticalCount 2 with
                    // warningCount 5 gives Danger, 0 with 5 gives Warning, and 0 with 0 gives
                    // Success. A null report uses Accent. The else branch repeats this same
                    // choice, so the two must change together.
                    val securityTint = when {
                        securityReport == null -> ColorPalette.Accent
                        securityReport.criticalCount > 0 -> ColorPalette.Danger
                        securityReport.warningCount > 0 -> ColorPalette.Warning
                        else -> ColorPalette.Success
                    }
                    // Follows the same order as the tint. For example, criticalCount 2 with 4
                    // gallery apps gives "2 alerta(s) crítica(s) · 4 apps con galería". The
                    // gallery count appears in every non-null case, even when it is zero.
                    val securitySubtitle = when {
                        securityReport == null -> "Escanea apps, permisos, APKs y PDFs"
                        securityReport.criticalCount > 0 -> "${securityReport.criticalCount} alerta(s) crítica(s) · ${securityReport.galleryAccessApps.size} apps con galería"
                        securityReport.warningCount > 0 -> "${securityReport.warningCount} por revisar · ${securityReport.galleryAccessApps.size} apps con galería"
                        else -> "Protegido · ${securityReport.galleryAccessApps.size} apps con galería"
                    }
                    val entries = state.trashEntries
                    val trashCount = entries.size
                    // Sums sizeBytes over all trash entries. An empty list gives a count of 0 and
                    // a sum of 0, which the trash row turns into the "Vacía" label.
                    val trashBytes = entries.sumOf { it.sizeBytes }

                    // Column node with top padding.
                    val columnModifier = androidx.compose.foundation.layout.a_2.o(f0.n_2.a, 0f, 6f, 0f, 0f, 13)
                    // The statements from here to the last a0 call build the column that holds the
                    // three rows. The node is created through l(nodeFactory) when composer.O is
                    // true, or h0() otherwise, and then gets the measure policy, the local map and
                    // the materialized modifier in that order.
                    val measurePolicy = z.v_2.a(z.l_2.c, f0.b_2.u, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.d(composer, columnModifier)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, measurePolicy, D0.j.f)
                    T.d_2.a0(composer, localMap, D0.j.e)
                    val setKeyHash = D0.j.g
                    // w1_2.r runs only when composer.O is true or when K() returns something other
                    // than the keyHash read before Y().
                    if (composer.O || composer.K() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, materialized, D0.j.d)

                    val swipeIcon = SwipeIcon
                    val swipeTint = ColorPalette.Highlight
                    // Each row's handler follows one pattern between U(key) and p(false). A new
                    // ActionCallback is built and passed to e0 only when composer.f(onAction)
                    // returns true or K() returns the very object T.l_2.a; otherwise the value
                    // from K() is reused. The three rows use different keys but share the same
                    // T.l_2.a sentinel.
                    composer.U(-370057365)
                    val onAction = this.onAction
                    val swipeChanged = composer.f(onAction)
                    var swipeClick = composer.K()
                    val empty = T.l_2.a
                    if (swipeChanged || swipeClick === empty) {
                        swipeClick = ActionCallback(9, onAction)
                        composer.e0(swipeClick)
                    }
                    composer.p(false)
                    // The three rows pass 0, 1 and 2 as their first argument and 3 as their
                    // second. The swipe row always shows the fixed value text "Abrir", whatever
                    // the state.
                    StorageComposables.renderCategoryRow(
                        0, 3, swipeIcon, swipeTint,
                        "Limpiar Deslizando · Swipe Pro", "Abrir",
                        "Depura fotos, capturas, videos y docs con 1 pulgar",
                        swipeClick as () -> Unit, composer, 1794102, 0,
                    )

                    val shieldIcon = ShieldIcon
                    // Shows the overall score, so overallScore 82 gives "82/100". It falls back to
                    // "Escanear" when there is no report. The tint and subtitle come from the
                    // values computed above.
                    val shieldValue = securityReport?.let { "${it.overallScore}/100" } ?: "Escanear"
                    composer.U(-370042931)
                    val shieldChanged = composer.f(onAction)
                    var shieldClick = composer.K()
                    if (shieldChanged || shieldClick === empty) {
                        shieldClick = ActionCallback(10, onAction)
                        composer.e0(shieldClick)
                    }
                    composer.p(false)
                    StorageComposables.renderCategoryRow(
                        1, 3, shieldIcon, securityTint,
                        "SolviNia Shield · Antivirus", shieldValue, securitySubtitle,
                        shieldClick as () -> Unit, composer, 24630, 0,
                    )

                    val trashIcon = TrashIcon
                    // With 3 entries the label is "3 · " followed by formatBytes of their summed
                    // sizes, in Warning. With no entries the label is "Vacía", in Muted.
                    val trashTint = if (trashCount > 0) ColorPalette.Warning else ColorPalette.Muted
                    val trashLabel = if (trashCount > 0) "$trashCount · ${formatBytes(trashBytes)}" else "Vacía"
                    composer.U(-370025208)
                    val trashChanged = composer.f(onAction)
                    var trashClick = composer.K()
                    if (trashChanged || trashClick === empty) {
                        trashClick = ActionCallback(11, onAction)
                        composer.e0(trashClick)
                    }
                    composer.p(false)
                    StorageComposables.renderCategoryRow(
                        2, 3, trashIcon, trashTint,
                        "Papelera segura", trashLabel, "Recuperable durante 15 días",
                        trashClick as () -> Unit, composer, 1597494, 0,
                    )
                    // Comes after all three rows and matches the Y() call made before them, while
                    // each row's p(false) matches its own U(...) call.
                    composer.p(true)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Formats photoAiReport.totalReclaimableBytes into the card's highlight line.
                    // This card's ActionCallback uses code 20, and the following kinds continue
                    // with 21 to 25 in order.
                    val advancedSubtitle = "Ahorro detectado: ${formatBytes(state.photoAiReport.totalReclaimableBytes)}"
                    val icon = PhotoAiIcon
                    val tint = ColorPalette.Accent
                    composer.U(-569218235)
                    val onAction = this.onAction
                    val actionChanged = composer.f(onAction)
                    var click = composer.K()
                    if (actionChanged || click === T.l_2.a) {
                        click = ActionCallback(20, onAction)
                        composer.e0(click)
                    }
                    composer.p(false)
                    HomeScreensKt.showInfoCard(
                        "01",
                        "Foto-Inteligencia On-Device",
                        "Perceptual hash (dHash) para ráfagas similares, detector Laplaciano de fotos borrosas/oscuras y capturas antiguas.",
                        advancedSubtitle, icon, tint, click as () -> Unit, composer, 438,
                    )
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val state = this.state
                    // Sums savedBytes over all previews, so an empty list shows formatBytes of 0.
                    // hardwareCodecName is placed into the description as it is, so the text
                    // follows whatever codec name the state holds.
                    val previewSaved = state.compressionPreviews.sumOf { it.savedBytes }
                    val description = "Reduce 40%–75% el peso de videos 4K y fotos manteniendo calidad visual con ${state.hardwareCodecName}."
                    val savingsLabel = "Ahorro estimado: ${formatBytes(previewSaved)}"
                    val icon = CompressIcon
                    val tint = ColorPalette.Accent
                    composer.U(-569198841)
                    val onAction = this.onAction
                    val actionChanged = composer.f(onAction)
                    var click = composer.K()
                    if (actionChanged || click === T.l_2.a) {
                        click = ActionCallback(21, onAction)
                        composer.e0(click)
                    }
                    composer.p(false)
                    HomeScreensKt.showInfoCard(
                        "02",
                        "Compresor Hardware (HEVC / WebP)",
                        description, savingsLabel, icon, tint, click as () -> Unit, composer, 54,
                    )
                }
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val state = this.state
                    // Joins the number of offloadRecords with linkStatus.totalOffloadedBytes.
                    // These come from separate state fields, so the count and the byte total are
                    // not derived from each other.
                    val offloadLabel = "${state.offloadRecords.size} respaldados · ${formatBytes(state.linkStatus.totalOffloadedBytes)}"
                    val icon = OffloadIcon
                    val tint = ColorPalette.Accent
                    composer.U(-569179515)
                    val onAction = this.onAction
                    val actionChanged = composer.f(onAction)
                    var click = composer.K()
                    if (actionChanged || click === T.l_2.a) {
                        click = ActionCallback(22, onAction)
                        composer.e0(click)
                    }
                    composer.p(false)
                    HomeScreensKt.showInfoCard(
                        "03",
                        "Offload Directo a PC (USB + P2P + OTG)",
                        "Delta Sync con verificación criptográfica SHA-256 por cable USB Turbo, Wi-Fi Direct sin router y Bóveda de Miniaturas.",
                        offloadLabel, icon, tint, click as () -> Unit, composer, 438,
                    )
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val state = this.state
                    // A missing benchmark or healthGrade gives "Sin medir aún". Grade B with 12
                    // timeline entries gives "Salud B · 12 registros".
                    val health = state.benchmark?.healthGrade?.let { "Salud $it" } ?: "Sin medir aún"
                    val benchmarkLabel = "$health · ${state.timeline.size} registros"
                    val icon = BenchmarkIcon
                    val tint = ColorPalette.Secondary
                    composer.U(-569140760)
                    val onAction = this.onAction
                    val actionChanged = composer.f(onAction)
                    var click = composer.K()
                    if (actionChanged || click === T.l_2.a) {
                        click = ActionCallback(23, onAction)
                        composer.e0(click)
                    }
                    composer.p(false)
                    HomeScreensKt.showInfoCard(
                        "05",
                        "Diagnóstico UFS/eMMC + Timeline",
                        "Benchmark real secuencial y aleatorio (MB/s), alerta de saturación flash y gráfico histórico de crecimiento.",
                        benchmarkLabel, icon, tint, click as () -> Unit, composer, 438,
                    )
                }
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val state = this.state
                    // Counts only enabled rules. With rules that are enabled, disabled and
                    // enabled, plus 4 vault entries, the label reads "4 en bóveda · 2 reglas
                    // activas".
                    val activeRules = state.autoRules.count { it.enabled }
                    val vaultLabel = "${state.vaultEntries.size} en bóveda · $activeRules reglas activas"
                    val icon = VaultIcon
                    val tint = ColorPalette.Secondary
                    composer.U(-569120152)
                    val onAction = this.onAction
                    val actionChanged = composer.f(onAction)
                    var click = composer.K()
                    if (actionChanged || click === T.l_2.a) {
                        click = ActionCallback(24, onAction)
                        composer.e0(click)
                    }
                    composer.p(false)
                    HomeScreensKt.showInfoCard(
                        "06",
                        "Bóveda BCV2 Zero-Knowledge + Reglas",
                        "AES-256-GCM en bloques de 64 KB + PBKDF2 310k + Hardware Keystore (StrongBox/TEE), anti-capturas y descifrador portable PC.",
                        vaultLabel, icon, tint, click as () -> Unit, composer, 438,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val securityReport = state.securityReport
                    // With a report of score 70, 1 critical and 3 warnings, the label is "Salud
                    // 70/100 · 1 críticos · 3 revisar". Without a report it falls back to the
                    // fixed string that follows.
                    val securityLabel = securityReport?.let { "Salud ${it.overallScore}/100 · ${it.criticalCount} críticos · ${it.warningCount} revisar" }
                        ?: "6 capas locales · MalwareBazaar + VirusTotal (solo hash)"
                    val securityTint = when {
                        securityReport == null -> ColorPalette.Accent
                        securityReport.criticalCount > 0 -> ColorPalette.Danger
                        securityReport.warningCount > 0 -> ColorPalette.Warning
                        else -> ColorPalette.Success
                    }
                    val icon = ShieldIcon
                    composer.U(-569084436)
                    val onAction = this.onAction
                    val actionChanged = composer.f(onAction)
                    var click = composer.K()
                    if (actionChanged || click === T.l_2.a) {
                        click = ActionCallback(25, onAction)
                        composer.e0(click)
                    }
                    composer.p(false)
                    HomeScreensKt.showInfoCard(
                        "07",
                        "SolviNia Shield (Antivirus y Seguridad)",
                        "Detecta combos troyano bancario/stalkerware, droppers APK en Descargas, PDFs con scripts, prueba EICAR y cuarentena recuperable.",
                        securityLabel, icon, securityTint, click as () -> Unit, composer, 438,
                    )
                }
            }
        }
    }
}
