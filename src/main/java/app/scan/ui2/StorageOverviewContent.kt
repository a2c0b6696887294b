/*
 * Shows a summary of leftover APK installers from a StorageOverview. The class serves two roles
 * selected by kind. Any kind other than 0 wraps a SolviNiaCard around a fresh instance of this
 * class with kind 0, and that kind 0 instance draws the card's body. The body places a title and a
 * count-and-size summary in a column inside a full-width row, followed by a button. The button's
 * click callback captures onAction and the overview and is rebuilt only when either is flagged as
 * changed.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import app.explorer.TextSizes
import app.scan.ui.SolviNiaCardKt
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.formatBytes

/**
 * Storage overview card about leftover APK installers; kind 0 renders the card body,
 * any other kind renders the list item that hosts the card.
 */
class StorageOverviewContent(
    @JvmField val onAction: k5.e_2,
    @JvmField val overview: StorageOverview,
    @JvmField val kind: Int
) : k5.f_2 {

    /**
     * Both branches read three untyped arguments in the same order: a scope whose type depends on
     * kind, the composer, and the change mask. Both always return V4.n_2.a.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val unit = V4.n_2.a
        val overview = overview
        val onAction = onAction
        when (kind) {
            0 -> {
                val cardScope = o as z.y_2
                val composer = o1 as T.p_2
                val changed = (o2 as Number).toInt()
                // Skips only when the masked bits equal exactly 16, for example changed = 16, and
                // composer.B() is true. A mask of 17 gives 17 & 0x11 = 17, so the body renders.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val modifierCompanion = f0.n_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val rowPolicy = z.h0_2.b(z.l_2.f, f0.b_2.s, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = f0.a_2.d(composer, fillWidth)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = D0.j.e
                    T.d_2.a0(composer, rowLocalMap, setLocalMap)
                    val setCompositeKeyHash = D0.j.g
                    if (composer.O || composer.K() != rowKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, rowModifier, setModifier)
                    // The column is a child node of the row, so its Y() is closed first by the
                    // p(true) after the summary text, and the row's by the final p(true).
                    val columnPolicy = z.v_2.a(z.l_2.c, f0.b_2.u, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = f0.a_2.d(composer, modifierCompanion)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, columnLocalMap, setLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    T.d_2.a0(composer, columnModifier, setModifier)
                    val titleWeight = R0.k_2.n
                    Q.z3.b("Instaladores APK sobrantes", null, ColorPalette.textPrimary, 0L, null, titleWeight, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 196614, 0, 131034)
                    // The count and the byte total both come from apkFiles. For files of 1000,
                    // 2000 and 500 bytes, count is 3 and totalBytes is 3500. The summary then
                    // reads "3 archivos · " followed by formatBytes(3500). An empty list yields "0
                    // archivos · " with formatBytes(0).
                    val count = overview.apkFiles.size
                    val iterator: Iterator<ScannedFile> = overview.apkFiles.iterator()
                    var totalBytes = 0L
                    while (iterator.hasNext()) {
                        totalBytes += iterator.next().sizeBytes
                    }
                    val summary = count.toString() + " archivos \u00b7 " + formatBytes(totalBytes)
                    val accent = ColorPalette.accent
                    Q.z3.b(summary, null, accent, TextSizes.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3072, 0, 131058)
                    composer.p(true)
                    composer.U(-943548411)
                    // onAction is checked with f while overview is checked with h. The click
                    // action is rebuilt whenever either reports a change or the value read back
                    // equals T.l_2.a.
                    val clickChanged = composer.f(onAction) or composer.h(overview)
                    var clickAction = composer.K()
                    if (clickChanged || clickAction === T.l_2.a) {
                        clickAction = StorageOverviewClick(onAction, overview)
                        composer.e0(clickAction)
                    }
                    val onClick = clickAction as k5.a_2
                    composer.p(false)
                    // The button takes the cached click action, colors built from accent and a
                    // fixed color value, and the shared buttonContent lambda for its label.
                    Q.m2_2.b(onClick, null, false, null, Q.s_2.a(accent, m0.M.d(4279898112L), 0L, 0L, composer, 12), null, null,
                            null, null, StorageOverviewLambdas.buttonContent, composer, 805306368, 494)
                    composer.p(true)
                }
                return unit
            }
            else -> {
                val itemScope = o as LazyItemScope
                val composer = o1 as T.p_2
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Builds a new kind 0 instance on each pass and wraps it with the fixed key
                    // 1901760185 as the card's content. This path is how the body branch above
                    // gets invoked.
                    SolviNiaCardKt.SolviNiaCard(null, 0L, 0L, b0.g_2.b(1901760185, StorageOverviewContent(onAction, overview, 0), composer), composer, 3072, 7)
                }
                return unit
            }
        }
    }
}
