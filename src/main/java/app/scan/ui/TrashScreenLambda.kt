/*
 * Renders one of five Compose sections of the trash screen, picked by branch, from four untyped
 * captured values that each branch casts to the types it needs. Branch 0 draws a bordered surface
 * around SurfaceContent with selector 0. Branch 1 draws a column with a full-width button above a
 * row of three buttons labelled DNI, Fotos and Cámara. Branch 2 draws a card around SurfaceContent
 * with selector 4. Branch 3 draws a header row, and any other branch draws a selection-count row
 * with a select-all toggle. Branches 1 and up check whether they can skip, then open layout nodes
 * in the same fixed order: measure policy, local map, compound key, modifier, children, close.
 */
package app.scan.ui

import G3.P5_2
import G3.T5_2
import G3.c7_2
import H3.X5_2
import H3.c6_2
import H3.k8
import Q.m2_2
import Q.s3_2
import Q.z3
import app.scan.theme.AppColors
import app.scan.ui2.IconButtonContents
import app.scan.ui2.SelectionAction
import app.scan.ui2.ThemeTokens
import com.solvinia.optimizer.data.model.TrashEntry

/**
 * Composable content for the sections of the trash screen; [branch] selects
 * which section is rendered.
 */
class TrashScreenLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val branch: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Only anyArg2 and anyArg3 are read. anyArg2 must be the composer and anyArg3 a Number holding
     * the change flags; any other type throws ClassCastException before any branch runs.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(anyArg1: Any?, anyArg2: Any?, anyArg3: Any?): Any? {
        val rowScope = z.k0_2.a
        // Sentinel compared against composer.K() in branches 3 and 4 to tell an unfilled slot from
        // a stored click action.
        val emptyValue: T.Q_2 = T.l_2.a
        val modifier = f0.n_2.a

        val composer = anyArg2 as T.p_2
        val changed = (anyArg3 as Number).toInt()

        // Each branch casts captured0 to captured3 to different types, so the constructor
        // arguments must match the branch number. For example, branch 2 needs a List in captured0,
        // while branch 3 needs a () -> Unit there. A mismatch only shows up as a
        // ClassCastException during composition.
        when (branch) {
            0 -> {
                val surfaceColor = m0.M.d(3860077092L)
                val shape = G.e_2.a(22f)
                val borderStroke = k8.a(1f, AppColors.borderColor)
                val owner = captured1 as y5.e_2
                val firstState = captured2 as T.R0_2
                val secondState = captured3 as T.R0_2
                val listState = captured0 as A.K_2
                // SurfaceContent receives the list state, owner and both states with selector 0
                // and is passed as the surface content, keyed by a fixed integer. Unlike the other
                // branches, this branch has no skip check, so it always emits.
                s3_2.a(
                    null,
                    shape,
                    surfaceColor,
                    0L,
                    0.0f,
                    8f,
                    borderStroke,
                    b0.g_2.b(1399224986, SurfaceContent(listState, owner, firstState, secondState, 0), composer),
                    composer,
                    12779904,
                    25
                )
            }

            1 -> {
                // Skip check: the body is bypassed only when changed masked with 0x11 equals 16
                // and composer.B() is true. For example, changed 18 (0x12) masks to 16 and may
                // skip, while 17 masks to 17 and always emits. The same check opens branches 2, 3
                // and the default branch.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // This one spacing value feeds both the column policy and the nested row
                    // policy, so the vertical and horizontal gaps stay equal.
                    val spacing = 8f
                    val columnPolicy = z.v_2.a(z.l_2.h(spacing), f0.b_2.u, composer, 6)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val columnModifier = f0.a_2.d(composer, modifier)
                    val nodeFactory = D0.j.b
                    // The O flag picks between building a new node with nodeFactory and calling
                    // h0() on the current one. The same choice recurs for every node this class
                    // emits.
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = D0.j.e
                    T.d_2.a0(composer, localMap, setLocalMap)
                    val setCompositeKey = D0.j.g
                    // The compound key is written only when O is set or the slot value K() differs
                    // from the compoundKey read before the node was started.
                    if (composer.O || composer.K() != compoundKey) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(
                            compoundKey, composer, compoundKey, setCompositeKey
                        )
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, columnModifier, setModifier)

                    val buttonModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 52f
                    )
                    val buttonShape = G.e_2.a(16f)
                    val buttonColors = Q.s_2.a(AppColors.buttonColor, m0.t_2.c, 0L, 0L, composer, 12)
                    // captured0 is the click callback of the wide button whose content is
                    // ThemeTokens.buttonContent.
                    m2_2.b(
                        captured0 as () -> Unit,
                        buttonModifier,
                        false,
                        buttonShape,
                        buttonColors,
                        null,
                        null,
                        null,
                        null,
                        ThemeTokens.buttonContent,
                        composer,
                        805306416,
                        484
                    )

                    // The nested row reuses nodeFactory and the three setters taken for the
                    // column, so the same setup sequence runs a second time inside the open
                    // column.
                    val rowPolicy = z.h0_2.b(z.l_2.h(spacing), f0.b_2.r, composer, 6)
                    val rowCompoundKey = composer.P
                    val rowLocalMap = composer.m()
                    val rowModifier = f0.a_2.d(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, rowPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, rowLocalMap, setLocalMap)
                    if (composer.O || composer.K() != rowCompoundKey) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(
                            rowCompoundKey, composer, rowCompoundKey, setCompositeKey
                        )
                    }
                    T.d_2.a0(composer, rowModifier, setModifier)

                    // Builds the "Rounded.Badge" icon once and caches it.
                    var badgeIcon = P5_2.a
                    // The icon is built only while the shared static P5_2.a is null. The result is
                    // stored back there, so every later composition, in any instance, reuses that
                    // one object instead of rebuilding the path.
                    if (badgeIcon == null) {
                        val builder = s0.c_2("Rounded.Badge", false)
                        val fill = m0.U_2(m0.t_2.b)
                        val path = D5.n_2(2)
                        path.k(20.0f, 7.0f)
                        path.h(-5.0f)
                        path.p(4.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.h(-2.0f)
                        path.e(9.9f, 2.0f, 9.0f, 2.9f, 9.0f, 4.0f)
                        path.q(3.0f)
                        path.g(4.0f)
                        path.e(2.9f, 7.0f, 2.0f, 7.9f, 2.0f, 9.0f)
                        path.q(11.0f)
                        path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.h(16.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.p(9.0f)
                        path.e(22.0f, 7.9f, 21.1f, 7.0f, 20.0f, 7.0f)
                        path.d()
                        path.k(9.0f, 12.0f)
                        path.f(0.83f, 0.0f, 1.5f, 0.67f, 1.5f, 1.5f)
                        path.f(0.0f, 0.83f, -0.67f, 1.5f, -1.5f, 1.5f)
                        path.m(-1.5f, -0.67f, -1.5f, -1.5f)
                        path.e(7.5f, 12.67f, 8.17f, 12.0f, 9.0f, 12.0f)
                        path.d()
                        path.k(12.0f, 18.0f)
                        path.g(6.0f)
                        path.q(-0.43f)
                        path.f(0.0f, -0.6f, 0.36f, -1.15f, 0.92f, -1.39f)
                        path.e(7.56f, 15.9f, 8.26f, 15.75f, 9.0f, 15.75f)
                        path.m(1.44f, 0.15f, 2.08f, 0.43f)
                        path.f(0.55f, 0.24f, 0.92f, 0.78f, 0.92f, 1.39f)
                        path.p(18.0f)
                        path.d()
                        path.k(13.0f, 9.0f)
                        path.h(-2.0f)
                        path.p(4.0f)
                        path.h(2.0f)
                        path.p(9.0f)
                        path.d()
                        path.k(17.25f, 16.5f)
                        path.h(-2.5f)
                        path.f(-0.41f, 0.0f, -0.75f, -0.34f, -0.75f, -0.75f)
                        path.q(0.0f)
                        path.f(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        path.h(2.5f)
                        path.f(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        path.q(0.0f)
                        path.e(18.0f, 16.16f, 17.66f, 16.5f, 17.25f, 16.5f)
                        path.d()
                        path.k(17.25f, 13.5f)
                        path.h(-2.5f)
                        path.f(-0.41f, 0.0f, -0.75f, -0.34f, -0.75f, -0.75f)
                        path.q(0.0f)
                        path.f(0.0f, -0.41f, 0.34f, -0.75f, 0.75f, -0.75f)
                        path.h(2.5f)
                        path.f(0.41f, 0.0f, 0.75f, 0.34f, 0.75f, 0.75f)
                        path.q(0.0f)
                        path.e(18.0f, 13.16f, 17.66f, 13.5f, 17.25f, 13.5f)
                        path.d()
                        // The finished path data is attached with the fill through s0.c_2.a before
                        // builder.b() produces the object kept as badgeIcon.
                        s0.c_2.a(builder, path.i, fill)
                        badgeIcon = builder.b()
                        P5_2.a = badgeIcon
                    }
                    // The three buttons get identical rowScope.a(modifier, 1.0f, true) modifiers,
                    // so they are laid out alike. captured1, captured2 and captured3 are their
                    // callbacks in the order DNI, Fotos, Cámara.
                    c6_2.f(6, composer, rowScope.a(modifier, 1.0f, true), "DNI", captured1 as () -> Unit, badgeIcon)
                    val photosIcon = c7_2.a()
                    c6_2.f(6, composer, rowScope.a(modifier, 1.0f, true), "Fotos", captured2 as () -> Unit, photosIcon)
                    val cameraIcon = T5_2.a()
                    c6_2.f(6, composer, rowScope.a(modifier, 1.0f, true), "Cámara", captured3 as () -> Unit, cameraIcon)
                    // These two calls pair with the two Y() calls: the first closes the row, the
                    // second closes the column. Removing either would leave a node open.
                    composer.p(true)
                    composer.p(true)
                }
            }

            2 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // captured0 is the list and captured1 to captured3 are states handed to
                    // SurfaceContent, with selector 4 choosing its variant.
                    val cardModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, 8f, 7)
                    val cardColor = AppColors.cardColor
                    val shape = G.e_2.a(12f)
                    val borderStroke = k8.a(1f, AppColors.cardBorderColor)
                    val firstState = captured1 as T.X_2
                    val secondState = captured2 as T.X_2
                    val thirdState = captured3 as T.X_2
                    val list = captured0 as List<*>
                    s3_2.a(
                        cardModifier,
                        shape,
                        cardColor,
                        0L,
                        0.0f,
                        0.0f,
                        borderStroke,
                        b0.g_2.b(313291806, SurfaceContent(list, firstState, secondState, thirdState, 4), composer),
                        composer,
                        12582918,
                        56
                    )
                }
            }

            3 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val headerModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 4f, 7
                    )
                    // The row aligns with f0.b_2.s and uses policy flags 48, unlike the default
                    // branch, which uses the same alignment with flags 54.
                    val centerVertically = f0.b_2.s
                    val rowPolicy = z.h0_2.b(z.l_2.a, centerVertically, composer, 48)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val rowModifier = f0.a_2.d(composer, headerModifier)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, rowPolicy, D0.j.f)
                    T.d_2.a0(composer, localMap, D0.j.e)
                    val setCompositeKey = D0.j.g
                    if (composer.O || composer.K() != compoundKey) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(
                            compoundKey, composer, compoundKey, setCompositeKey
                        )
                    }
                    T.d_2.a0(composer, rowModifier, D0.j.d)
                    val iconContent = IconButtonContents.leadingIcon
                    // captured0 is the callback of the leading icon button, which comes before the
                    // title.
                    m2_2.f(captured0 as () -> Unit, null, false, null, null, iconContent, composer, 196608, 30)
                    val titleColor = AppColors.titleColor
                    val titleWeight = R0.k_2.o
                    val titleSize = X5_2.b(18)
                    z3.b(
                        "Papelera Segura", rowScope.a(modifier, 1.0f, true), titleColor, titleSize, null, titleWeight,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131024
                    )
                    // This U call pairs with the p(false) after the if, and the inner U pairs with
                    // the p(false) before m2_2.f. The pairs stay balanced whether or not the
                    // optional button is emitted.
                    composer.U(-1223334562)
                    // The extra button appears only when the captured1 list has at least one
                    // element.
                    if (!(captured1 as List<*>).isEmpty()) {
                        composer.U(-1223331596)
                        var action = composer.K()
                        val firstState = captured2 as T.X_2
                        // The click action is created once. A new StateAction is built and stored
                        // with e0 only when the slot still holds emptyValue, so later
                        // recompositions keep the first instance even if captured2 or captured3
                        // change.
                        if (action === emptyValue) {
                            val secondState = captured3 as T.X_2
                            action = StateAction(firstState, secondState, 14)
                            composer.e0(action)
                        }
                        val onClick = action as () -> Unit
                        composer.p(false)
                        m2_2.f(
                            onClick, null, false, null, null,
                            b0.g_2.b(298883576, StateContent(firstState, 16), composer), composer, 196614, 30
                        )
                    }
                    composer.p(false)
                    // The info tag is emitted after the optional button in every case. The final
                    // p(true) then closes the header row.
                    TrashWidgets.infoTag("UNDO 15 DÍAS", AppColors.tagColor, composer, 6)
                    composer.p(true)
                }
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val selectionModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val rowPolicy = z.h0_2.b(z.l_2.f, f0.b_2.s, composer, 54)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val rowModifier = f0.a_2.d(composer, selectionModifier)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, rowPolicy, D0.j.f)
                    T.d_2.a0(composer, localMap, D0.j.e)
                    val setCompositeKey = D0.j.g
                    if (composer.O || composer.K() != compoundKey) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(
                            compoundKey, composer, compoundKey, setCompositeKey
                        )
                    }
                    T.d_2.a0(composer, rowModifier, D0.j.d)
                    // captured0 supplies only a count, while captured1 is the full entry list. For
                    // example, 3 and 10 produce the text "3 de 10 seleccionados".
                    val selectedCount = (captured0 as List<*>).size
                    val entries = captured1 as List<*>
                    z3.b(
                        selectedCount.toString() + " de " + entries.size + " seleccionados", null,
                        AppColors.secondaryTextColor, X5_2.b(11), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058
                    )
                    val empty = entries.isEmpty()
                    val selectedIds = captured2 as T.X_2
                    // True when every entry's id is in the selected set (or there are no entries).
                    val allSelected = empty || entries.all { entry ->
                        (selectedIds.value as Set<*>).contains((entry as TrashEntry).id)
                    }
                    val label = if (allSelected) {
                        "Desmarcar todo"
                    } else {
                        Q.t0_2.l("Seleccionar todos (", entries.size, ")")
                    }
                    val accentColor = AppColors.accentColor
                    val fontSize = X5_2.b(11)
                    val fontWeight = R0.k_2.m
                    composer.U(-1223197576)
                    // `or` does not short-circuit, so both composer.g and composer.h are always
                    // called. A new SelectionAction is stored when either returns true or the slot
                    // is empty, which keeps the click handler in step with the current allSelected
                    // and entries.
                    val inputsChanged = composer.g(allSelected) or composer.h(entries)
                    var action = composer.K()
                    if (inputsChanged || action === emptyValue) {
                        val otherState = captured3 as T.X_2
                        action = SelectionAction(allSelected, entries, selectedIds, otherState, 3)
                        composer.e0(action)
                    }
                    val onClick = action as () -> Unit
                    composer.p(false)
                    z3.b(
                        label, androidx.compose.foundation.a_2.f(modifier, false, null, onClick, 7), accentColor,
                        fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131024
                    )
                    // Closes the row opened by Y() in this branch, after the count text and the
                    // toggle label.
                    composer.p(true)
                }
            }
        }
        // Every branch returns Unit, including the skipped ones.
        return Unit
    }
}
