/*
 * Draws a single list item whose content depends on showSelection. With a selection it lays out a
 * row by hand: a first icon button bound to selectionState, a count label from the size of the
 * list in selectionState, and a second icon button that acts on selectAll and items. Without a
 * selection it shows the screen header. Each button action is kept in a composer slot: the first
 * is created once, and the second is rebuilt when selectAll or items change.
 */
package app.scan.ui2

import app.scan.common.StateAction
import app.scan.ui.ActionButton
import app.scan.ui.ActionButtonsContent
import app.util.ColorPalette

/** List item on top of the scanner list: the selection bar while files are selected, the screen title otherwise. */
class SelectionFooterItem(
    val showSelection: Boolean,
    val selectAll: Boolean,
    val items: List<*>,
    val selectionState: T.X_2<*>,
) : (androidx.compose.foundation.lazy.a_2, T.p_2, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        composer: T.p_2,
        changed: Int,
    ) {
        // Only the scope bits are checked, so the masked value must be exactly 16. With changed =
        // 16 the composer.O() path is possible, while changed = 17 always draws.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            val modifier = f0.n_2.a
            if (showSelection) {
                composer.U(-1932083409)
                val rowModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    6f,
                    7,
                )
                val verticalAlignment = f0.b_2.s
                val measurePolicy = z.h0_2.b(z.l_2.a, verticalAlignment, composer, 48)
                val keyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = f0.a_2.d(composer, rowModifier)
                val nodeFactory = D0.j.b
                composer.Y()
                // When composer.O is true, nodeFactory goes to composer.l; otherwise composer.h0()
                // is called. Either way, the a0 writes that follow apply the measure policy, the
                // local map and the materialized modifier.
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                T.d_2.a0(composer, measurePolicy, D0.j.f)
                T.d_2.a0(composer, localMap, D0.j.e)
                val setKeyHash = D0.j.g
                if (composer.O || composer.K() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(keyHash, composer, keyHash, setKeyHash)
                }
                T.d_2.a0(composer, materializedModifier, D0.j.d)
                val rowScope = z.k0_2.a
                composer.U(-405808846)
                var firstSlot = composer.K()
                val empty = T.l_2.a
                val selectionState = this.selectionState
                // No input is checked for this action, so it is created only while the slot holds
                // the empty marker and is reused after that.
                if (firstSlot === empty) {
                    firstSlot = StateAction(selectionState, 23)
                    composer.e0(firstSlot)
                }
                val onFirstClick = firstSlot as () -> Unit
                composer.p(false)
                val horizontalPadding = 14f
                ActionButton.iconButton(
                    onFirstClick,
                    null,
                    false,
                    0L,
                    androidx.compose.foundation.layout.a_2.b(2, horizontalPadding, 0.0f),
                    SelectionFooterContents.firstButtonContent,
                    composer,
                    221190,
                    14,
                )
                // selectionState.value must be a List, and its size is joined with the suffix to
                // form the label.
                val countText = C.w_2.k((selectionState.value as List<*>).size, " seleccionado(s)")
                val textColor = ColorPalette.textPrimary
                val fontWeight = R0.k_2.m
                val fontSize = H3.X5_2.b(13)
                Q.z3.b(
                    countText,
                    rowScope.a(modifier, 1.0f, true),
                    textColor,
                    fontSize,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    X0.i_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    0,
                    130512,
                )
                composer.U(-405788673)
                val selectAll = this.selectAll
                val selectAllChanged = composer.g(selectAll)
                val items = this.items
                // Both checks run because or does not short-circuit. SelectAllAction is rebuilt
                // when either check reports true, so it holds the current flag and list.
                val inputsChanged = selectAllChanged or composer.h(items)
                var secondSlot = composer.K()
                if (inputsChanged || secondSlot === empty) {
                    secondSlot = SelectAllAction(selectAll, items, selectionState, 1)
                    composer.e0(secondSlot)
                }
                val onSecondClick = secondSlot as () -> Unit
                composer.p(false)
                // ActionButtonsContent also receives selectAll, so the button content and its
                // action read the same flag.
                ActionButton.iconButton(
                    onSecondClick,
                    null,
                    false,
                    0L,
                    androidx.compose.foundation.layout.a_2.b(2, horizontalPadding, 0.0f),
                    b0.g_2.b(-556478230, ActionButtonsContent(2, selectAll), composer),
                    composer,
                    221184,
                    14,
                )
                // The closing calls run in reverse of the opening ones. p(true) follows the Y()
                // call at the start of the row, and p(false) then matches the U(-1932083409) call
                // at the start of the branch.
                composer.p(true)
                composer.p(false)
            } else {
                composer.U(-1930902464)
                // Without a selection, the item shows only the title and subtitle header.
                ActionButton.header(
                    "Escáner",
                    "Escanea, edita y une PDF",
                    androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, 10f, 7),
                    null,
                    composer,
                    438,
                    8,
                )
                composer.p(false)
            }
        }
    }
}
