package app.scan.ui2

import androidx.compose.foundation.layout.c_2

/** Icon content lambdas; [kind] picks an icon above its label, a bare icon, or an icon centred in a box. */
class ContentLambda2(private val painter: s0.d_2, private val label: String, private val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as T.p_2; val changed = (p2 as Number).toInt()
        when (kind) {
            0 -> {
                // The body runs unless the low two bits of changed equal 2 and composer.B()
                // returns true; in that case composer.O() runs instead.
                if ((changed and 3) != 2 || !composer.B()) {
                    val modifier = f0.n_2.a
                    val spacing = 4f
                    val padded = androidx.compose.foundation.layout.a_2.l(modifier, spacing, 10)
                    val column = z.v_2.a(z.l_2.h(spacing), f0.b_2.v, composer, 54)
                    val compId = composer.P
                    val compCtx = composer.m()
                    val materialized = f0.a_2.d(composer, padded)
                    val applierInit = D0.j.b
                    composer.Y()
                    if (composer.O) composer.l(applierInit) else composer.h0()
                    T.d_2.a0(composer, column, D0.j.f)
                    T.d_2.a0(composer, compCtx, D0.j.e)
                    if (composer.O || composer.K() != compId) com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compId, composer, compId, D0.j.g)
                    T.d_2.a0(composer, materialized, D0.j.d)
                    // Icon size is 20 here, 22 in the other two kinds.
                    Q.r1_2.a(painter, label, c_2.o(modifier, 20), a3.a_2.e, composer, 384, 0)
                    Q.z3.b(label, null, a3.a_2.m, H3.X5_2.b(11), null, R0.k_2.l, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834)
                    // Matches composer.Y() above; every Y() in this file is closed by one p(true).
                    composer.p(true)
                } else composer.O()
            }
            // Bare icon: no layout node is opened here, so there is no Y()/p(true) pair to keep
            // balanced.
            1 -> if ((changed and 3) != 2 || !composer.B()) Q.r1_2.a(painter, label, c_2.o(f0.n_2.a, 22), a3.a_2.m, composer, 3456, 0)
                else composer.O()
            else -> if ((changed and 3) != 2 || !composer.B()) {
                    val alignment = f0.b_2.m
                    val modifier = f0.n_2.a
                    val box = z.q_2.e(alignment, false)
                    val compId = composer.P
                    val compCtx = composer.m()
                    val materialized = f0.a_2.d(composer, modifier)
                    val applierInit = D0.j.b
                    composer.Y()
                    // Same sequence as in kind 0, with the box in place of the column.
                    if (composer.O) composer.l(applierInit) else composer.h0()
                    T.d_2.a0(composer, box, D0.j.f)
                    T.d_2.a0(composer, compCtx, D0.j.e)
                    if (composer.O || composer.K() != compId) com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compId, composer, compId, D0.j.g)
                    T.d_2.a0(composer, materialized, D0.j.d)
                    Q.r1_2.a(painter, label, c_2.o(modifier, 22), m0.t_2.c, composer, 3456, 0)
                    composer.p(true)
                } else composer.O()
        }
    }
}
