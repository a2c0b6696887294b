/*
 * Draws parts of a security report screen for one SecurityScanReport, with the part fixed by the
 * kind given at construction. Each call reads a composer from the second argument and an integer
 * from the third. It draws only when a masked test on that integer or composer.B() allows it, and
 * otherwise calls composer.O(). Kind 0 builds a column through a fixed order of calls on the
 * composer and repeats that order for each row and for each row's inner column. Kind 1 nests a new
 * kind 0 instance inside a card.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.c_2
import app.scan.ui.SolviNiaCard
import app.scan.ui.SectionHeader
import com.solvinia.optimizer.data.model.SecurityScanReport

/**
 * Kind 0 draws the phone posture header and one row per system check, kind 1 wraps kind 0 in a
 * SolviNiaCard, and any other kind draws the findings header.
 */
class SecurityReportContent(private val report: SecurityScanReport, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as T.p_2; val changed = (p3 as Number).toInt()
        when (kind) {
            // Masking with 0x11 keeps bits 0 and 4, and the draw runs unless the result is exactly
            // 16. A value of 17 or 1 always draws, while 16 draws only when composer.B() returns
            // false.
            0 -> if ((changed and 0x11) != 16 || !composer.B()) {
                SectionHeader("Postura de seguridad del teléfono", "Auditoría de configuración del sistema Android", null, composer, 54, 4)
                val baseModifier = f0.n_2.a
                // This one value sets both the spacer size and the column's item spacing, so
                // changing it moves both.
                val spacing = 10f
                z.e_2.b(composer, c_2.g(baseModifier, spacing))
                val rowArrangement = z.l_2.h(spacing); val start = f0.b_2.u
                val column = z.v_2.a(rowArrangement, start, composer, 6)
                val compId = composer.P
                val compCtx = composer.m()
                val modifier = f0.a_2.d(composer, baseModifier)
                val applierInit = D0.j.b
                composer.Y()
                if (composer.O) composer.l(applierInit) else composer.h0()
                T.d_2.a0(composer, column, D0.j.f)
                T.d_2.a0(composer, compCtx, D0.j.e)
                // Runs when composer.O is true or when composer.K() no longer matches the id read
                // from composer.P above.
                if (composer.O || composer.K() != compId) com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compId, composer, compId, D0.j.g)
                T.d_2.a0(composer, modifier, D0.j.d)
                composer.U(-440285821)
                // Each check adds one row made of an icon, a spacer and a column holding the title
                // and status. The two composer.p(true) calls at the end of the loop body follow
                // the row and the inner column set up in that iteration.
                report.systemChecks.forEach { check ->
                    val rowModifier = c_2.e(baseModifier, 1.0f)
                    val row = z.h0_2.b(z.l_2.a, f0.b_2.s, composer, 48)
                    val compId2 = composer.P
                    val compCtx2 = composer.m()
                    val modifier2 = f0.a_2.d(composer, rowModifier)
                    composer.Y()
                    if (composer.O) composer.l(applierInit) else composer.h0()
                    T.d_2.a0(composer, row, D0.j.f)
                    T.d_2.a0(composer, compCtx2, D0.j.e)
                    if (composer.O || composer.K() != compId2) com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compId2, composer, compId2, D0.j.g)
                    T.d_2.a0(composer, modifier2, D0.j.d)
                    val rowScope = z.k0_2.a
                    // A passing check gets the first icon and tint, and a failing one gets the
                    // second.
                    val icon = if (check.isOk) G3.W5_2.a() else H3.G_2.a()
                    val tint = if (check.isOk) a3.a_2.i else a3.a_2.k
                    Q.r1_2.a(icon, null, c_2.o(baseModifier, 18), tint, composer, 432, 0)
                    z.e_2.b(composer, c_2.s(baseModifier, spacing))
                    val column2 = rowScope.a(baseModifier, 1.0f, true)
                    val col = z.v_2.a(z.l_2.c, start, composer, 0)
                    val compId3 = composer.P
                    val compCtx3 = composer.m()
                    val modifier3 = f0.a_2.d(composer, column2)
                    composer.Y()
                    if (composer.O) composer.l(applierInit) else composer.h0()
                    T.d_2.a0(composer, col, D0.j.f)
                    T.d_2.a0(composer, compCtx3, D0.j.e)
                    if (composer.O || composer.K() != compId3) com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compId3, composer, compId3, D0.j.g)
                    T.d_2.a0(composer, modifier3, D0.j.d)
                    // The title is passed 13 and the status 11 through the same H3.X5_2.b call.
                    Q.z3.b(check.title, null, a3.a_2.m, H3.X5_2.b(13), null, R0.k_2.m, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                    Q.z3.b(check.status, null, a3.a_2.n, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    composer.p(true)
                    composer.p(true)
                }
                composer.p(false)
                composer.p(true)
            } else composer.O()
            1 -> if ((changed and 0x11) != 16 || !composer.B())
                    // Builds a fresh kind 0 instance over the same report and passes it with the
                    // constant -13187513 to b0.g_2.b. The result becomes the card's content.
                    SolviNiaCard(null, 0L, 0L, b0.g_2.b(-13187513, SecurityReportContent(report, 0), composer), composer, 3072, 7)
                else composer.O()
            else -> if ((changed and 0x11) != 16 || !composer.B())
                    // The count comes from report.findings.size, so three findings read Hallazgos
                    // detectados (3), and an empty list shows (0).
                    SectionHeader("Hallazgos detectados (${report.findings.size})", "Revisa los motivos antes de desinstalar o aislar en cuarentena", null, composer, 48, 4)
                else composer.O()
        }
    }
}
