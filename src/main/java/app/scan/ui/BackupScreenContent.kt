/*
 * Emits one of six composable blocks chosen by selector: 0 is one or two round scroll buttons, 1
 * is a remote entry's size and path with two full-width buttons, 2 is the password, confirmation
 * and show-checkbox form, 3 is a jump button, 4 is an album header row, and any other value is a
 * danger-coloured confirm button. The four constructor values are typed Any? and cast inside each
 * branch, so their meaning depends on the selector. Each click handler is read back with K() and
 * is only rebuilt and stored with e0 when its inputs changed or nothing was stored yet.
 */
package app.scan.ui

import G3.O6_2
import G3.P6_2

import H3.X5_2
import H3.q7

import Q.m2_2
import Q.z3

import app.scan.actions.ScrollToIndexAction
import app.scan.components.AlbumRowContent
import app.scan.components.CloudTab
import app.scan.ui2.ConditionalResetAction
import app.scan.components.DangerButtonLabels
import app.scan.ui2.FlagToggleAction
import app.scan.components.JumpButtonLabels
import app.scan.ui2.PageEditAction
import app.scan.components.PcEntryButtonLabels
import app.scan.ui2.StateUpdater
import app.scan.theme.AppColors
import app.explorer.PdfDialogsKt

import com.solvinia.optimizer.data.model.PcRemoteEntry
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes

import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2

import java.io.File

/**
 * Composable content blocks of the backup screens; [selector] picks the block that is emitted.
 */
class BackupScreenContent(
    val dataArg: Any?,
    val callbackArg: Any?,
    val stateA: Any?,
    val stateB: T.R0_2?,
    val selector: Int,
) : k5.e_2 {

    /**
     * Always builds selector 3, the jump button. stateA is the target index, stateB the target
     * state, callbackArg the y5.e_2 value and dataArg the A.K_2 value. All four are handed to
     * ScrollToIndexAction.
     */
    constructor(stateA: Int?, stateB: T.X_2?, callbackArg: y5.e_2?, dataArg: A.K_2?) :
        this(dataArg, callbackArg, stateA, stateB, 3)

    /**
     * In every branch o is cast to T.p_2 and o1 to Number without a check. Across the method, each
     * U(...) call is closed by a later p(false), and each Y() node by a later p(true), so a new
     * group added to a branch must keep this pairing.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val modifier = f0.n_2.a
        // Each value read back through K() is compared by identity with this object; a match means
        // nothing has been stored in that slot yet.
        val empty = T.l_2.a
        when (selector) {
            0 -> {
                val composer = o as T.p_2
                // When the low two bits of o1 equal 2 and B() returns true, only O() runs and the
                // rest of the block is not emitted. For example, o1 = 6 gives 6 and 3 = 2. The
                // same test opens every branch.
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, 3f)
                    val alignment = f0.b_2.v
                    // This is a column with 2f spacing and the f0.b_2.v alignment, around the 3f
                    // padding set above.
                    val columnPolicy = z.v_2.a(z.l_2.h(2f), alignment, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.d(composer, paddedModifier)
                    val constructor = D0.j.b
                    // A node always opens with Y(), then l(constructor) when O is set or h0()
                    // otherwise. After that come the measure policy, local map, key hash and
                    // modifier, in this same order for every node in this method.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = D0.j.e
                    T.d_2.a0(composer, localMap, setLocalMap)
                    val setKeyHash = D0.j.g
                    // The key-hash setter runs only when O is set or the value from K() differs
                    // from the captured hash. For example, a stored 7 against a hash of 7, with O
                    // false, skips it.
                    if (composer.O || composer.K() != compositeKeyHash) {
                        w1_2.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, materialized, setModifier)
                    composer.U(23621608)
                    // stateA must be a T.R0_2 holding a Boolean. The second button reads stateB
                    // with !!, so a null stateB throws NullPointerException in this branch even
                    // when the first button is hidden.
                    val showScrollUp = (stateA as T.R0_2).getValue() as Boolean
                    val centerAlignment = f0.b_2.m
                    val scope = callbackArg as y5.e_2?
                    val backgroundShape = m0.M.a
                    val listState = dataArg as A.K_2?
                    if (showScrollUp) {
                        // Each button is a 36f box with a shape, filled with a translucent colour:
                        // 0.7 alpha of Accent here, 0.9 alpha of Secondary below.
                        val background = androidx.compose.foundation.a_2.b(
                            q7.a(androidx.compose.foundation.layout.c_2.o(modifier, 36f), G.e_2.a),
                            m0.t_2.b(0.7f, AppColors.Accent),
                            backgroundShape,
                        )
                        composer.U(23630792)
                        // Kotlin's infix or does not short-circuit, so both f(listState) and
                        // h(scope) are called on every pass.
                        val changed = composer.f(listState) or composer.h(scope)
                        var remembered = composer.K()
                        if (changed || remembered === empty) {
                            // The two scroll buttons build ScrollToEdgeAction from the same
                            // listState and scope; only the last argument differs, 0 here and 1
                            // for the second button.
                            remembered = ScrollToEdgeAction(listState, scope, 0)
                            composer.e0(remembered)
                        }
                        val scrollToTop = remembered as k5.a_2
                        composer.p(false)
                        val clickable = androidx.compose.foundation.a_2.f(background, false, null, scrollToTop, 7)
                        val boxPolicy = z.q_2.e(centerAlignment, false)
                        val boxKeyHash = composer.P
                        val boxLocalMap = composer.m()
                        val boxModifier = f0.a_2.d(composer, clickable)
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        T.d_2.a0(composer, boxPolicy, setMeasurePolicy)
                        T.d_2.a0(composer, boxLocalMap, setLocalMap)
                        if (composer.O || composer.K() != boxKeyHash) {
                            w1_2.r(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        T.d_2.a0(composer, boxModifier, setModifier)
                        val icon = P6_2.a()
                        val tint = AppColors.TextPrimary
                        // The icon is 22f inside the box, with the description "Ir al inicio" and
                        // the TextPrimary tint.
                        Q.r1_2.a(icon, "Ir al inicio", androidx.compose.foundation.layout.c_2.o(modifier, 22f), tint, composer, 432, 0)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.U(23646274)
                    // This button is added independently of the first, so none, either or both can
                    // show at the same time.
                    if (stateB!!.getValue() as Boolean) {
                        val background = androidx.compose.foundation.a_2.b(
                            q7.a(androidx.compose.foundation.layout.c_2.o(modifier, 36f), G.e_2.a),
                            m0.t_2.b(0.9f, AppColors.Secondary),
                            backgroundShape,
                        )
                        composer.U(23655284)
                        val changed = composer.f(listState) or composer.h(scope)
                        var remembered = composer.K()
                        if (changed || remembered === empty) {
                            remembered = ScrollToEdgeAction(listState, scope, 1)
                            composer.e0(remembered)
                        }
                        val scrollToBottom = remembered as k5.a_2
                        composer.p(false)
                        val clickable = androidx.compose.foundation.a_2.f(background, false, null, scrollToBottom, 7)
                        val boxPolicy = z.q_2.e(centerAlignment, false)
                        val boxKeyHash = composer.P
                        val boxLocalMap = composer.m()
                        val boxModifier = f0.a_2.d(composer, clickable)
                        composer.Y()
                        if (composer.O) {
                            composer.l(constructor)
                        } else {
                            composer.h0()
                        }
                        T.d_2.a0(composer, boxPolicy, setMeasurePolicy)
                        T.d_2.a0(composer, boxLocalMap, setLocalMap)
                        if (composer.O || composer.K() != boxKeyHash) {
                            w1_2.r(boxKeyHash, composer, boxKeyHash, setKeyHash)
                        }
                        T.d_2.a0(composer, boxModifier, setModifier)
                        val icon = O6_2.a()
                        val tint = m0.t_2.c
                        // This icon uses the content description "Ir al final" and the m0.t_2.c
                        // tint.
                        Q.r1_2.a(icon, "Ir al final", androidx.compose.foundation.layout.c_2.o(modifier, 22f), tint, composer, 3504, 0)
                        composer.p(true)
                    }
                    composer.p(false)
                    // This closes the outer column node opened at the start of this branch.
                    composer.p(true)
                }
            }
            1 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // This is an 8f-spaced column with the f0.b_2.u alignment and no padding.
                    val columnPolicy = z.v_2.a(z.l_2.h(8f), f0.b_2.u, composer, 6)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.d(composer, modifier)
                    val constructor = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, columnPolicy, D0.j.f)
                    T.d_2.a0(composer, localMap, D0.j.e)
                    val setKeyHash = D0.j.g
                    if (composer.O || composer.K() != compositeKeyHash) {
                        w1_2.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, materialized, D0.j.d)
                    // dataArg must be a PcRemoteEntry here. The line shows its size passed through
                    // formatBytes, a middle dot, and then its path, at size 11.
                    val entry = dataArg as PcRemoteEntry
                    z3.b(
                        "${formatBytes(entry.size)} \u00b7 ${entry.path}", null,
                        AppColors.TextSecondary, X5_2.b(11), null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null, null,
                        composer, 3072, 3120, 120818,
                    )
                    composer.U(797762075)
                    val primaryCallback = callbackArg as k5.c_2?
                    val primaryChanged = composer.f(primaryCallback) or composer.f(entry)
                    var primaryRemembered = composer.K()
                    val entryState = stateB as T.X_2?
                    if (primaryChanged || primaryRemembered === empty) {
                        primaryRemembered = CloudTab(primaryCallback, entry, entryState, 0)
                        composer.e0(primaryRemembered)
                    }
                    val onPrimaryClick = primaryRemembered as k5.a_2
                    composer.p(false)
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // The button spans the full width with Accent colours, and its text comes from
                    // PcEntryButtonLabels.primaryLabel.
                    m2_2.b(
                        onPrimaryClick, fullWidth, false, null, Q.s_2.a(AppColors.Accent, 0L, 0L, 0L, composer, 14), null, null, null, null,
                        PcEntryButtonLabels.primaryLabel, composer, 805306416, 492,
                    )
                    composer.U(797778266)
                    // stateA holds the second callback in this branch. It goes through the same
                    // CloudTab construction, with last argument 1 instead of 0 and Danger colours
                    // for the button.
                    val dangerCallback = stateA as k5.c_2?
                    val dangerChanged = composer.f(dangerCallback) or composer.f(entry)
                    var dangerRemembered = composer.K()
                    if (dangerChanged || dangerRemembered === empty) {
                        dangerRemembered = CloudTab(dangerCallback, entry, entryState, 1)
                        composer.e0(dangerRemembered)
                    }
                    val onDangerClick = dangerRemembered as k5.a_2
                    composer.p(false)
                    m2_2.b(
                        onDangerClick, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), false, null,
                        Q.s_2.a(AppColors.Danger, 0L, 0L, 0L, composer, 14), null, null, null, null, PcEntryButtonLabels.dangerLabel, composer, 805306416,
                        492,
                    )
                    composer.p(true)
                }
            }
            2 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val hintSize = X5_2.b(12)
                    z3.b(
                        "Se crea una copia que pide la clave. Si la olvidas no se puede recuperar.", null,
                        AppColors.TextSecondary, hintSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3462, 0, 131058,
                    )
                    // In this branch callbackArg is the password state, stateB the confirmation
                    // state, stateA the show flag and dataArg the error text, each cast without a
                    // check.
                    val passwordState = callbackArg as T.X_2
                    val password = passwordState.getValue() as String
                    val showState = stateA as T.X_2
                    val showPassword = showState.getValue() as Boolean
                    composer.U(145530923)
                    var passwordRemembered = composer.K()
                    // These handlers are built only once, when nothing is stored yet, because no
                    // input is compared. Each StateUpdater wraps its own state with tags 6, 7 and
                    // 8.
                    if (passwordRemembered === empty) {
                        passwordRemembered = StateUpdater(passwordState, 6)
                        composer.e0(passwordRemembered)
                    }
                    val onPasswordChange = passwordRemembered as k5.c_2
                    composer.p(false)
                    PdfDialogsKt.passwordField(password, "Contrase\u00f1a nueva", showPassword, null, onPasswordChange, composer, 24624, 8)
                    val confirmState = stateB as T.X_2
                    val confirmation = confirmState.getValue() as String
                    // Both fields read the same show flag, so the single checkbox below toggles
                    // visibility for the password and the confirmation together.
                    val showConfirmation = showState.getValue() as Boolean
                    composer.U(145533385)
                    var confirmRemembered = composer.K()
                    if (confirmRemembered === empty) {
                        confirmRemembered = StateUpdater(confirmState, 7)
                        composer.e0(confirmRemembered)
                    }
                    val onConfirmationChange = confirmRemembered as k5.c_2
                    composer.p(false)
                    PdfDialogsKt.passwordField(confirmation, "Repetir contrase\u00f1a", showConfirmation, null, onConfirmationChange, composer, 24624, 8)
                    val showChecked = showState.getValue() as Boolean
                    composer.U(145535082)
                    var showRemembered = composer.K()
                    if (showRemembered === empty) {
                        showRemembered = StateUpdater(showState, 8)
                        composer.e0(showRemembered)
                    }
                    val onShowChange = showRemembered as k5.c_2
                    composer.p(false)
                    PdfDialogsKt.labeledCheckbox("Mostrar", showChecked, onShowChange, composer, 390)
                    val errorMessage = dataArg as String?
                    if ((confirmState.getValue() as String).length > 0 && errorMessage != null) {
                        val errorSize = X5_2.b(12)
                        val errorColor = AppColors.Danger
                        z3.b(
                            errorMessage, null, errorColor, errorSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3456, 0, 131058,
                        )
                    }
                }
            }
            3 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The change test combines f(index), f(targetState), h(scope) and
                    // f(listState). A change in any one of them rebuilds the ScrollToIndexAction.
                    composer.U(-677453160)
                    val index = stateA as Int?
                    val indexChanged = composer.f(index)
                    val targetState = stateB as T.X_2?
                    val stateChanged = indexChanged or composer.f(targetState)
                    val scope = callbackArg as y5.e_2?
                    val scopeChanged = stateChanged or composer.h(scope)
                    val listState = dataArg as A.K_2?
                    val changed = composer.f(listState) or scopeChanged
                    var remembered = composer.K()
                    if (changed || remembered === empty) {
                        remembered = ScrollToIndexAction(index, scope, targetState, listState, 6)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as k5.a_2
                    composer.p(false)
                    // The third argument is index != null, so a null index changes how m2_2.i is
                    // called while the stored action stays the same. The label comes from
                    // JumpButtonLabels.confirmLabel.
                    m2_2.i(
                        onClick, null, index != null, null, null, null, null, null, null, JumpButtonLabels.confirmLabel, composer, 805306368,
                        506,
                    )
                }
            }
            4 -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val padding = 6f
                    // This is a full-width row with 6f padding on both axes, aligned by f0.b_2.s.
                    val padded = androidx.compose.foundation.layout.a_2.l(fullWidth, padding, padding)
                    val verticalAlignment = f0.b_2.s
                    val rowPolicy = z.h0_2.b(z.l_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.d(composer, padded)
                    val constructor = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = D0.j.e
                    T.d_2.a0(composer, localMap, setLocalMap)
                    val setKeyHash = D0.j.g
                    if (composer.O || composer.K() != compositeKeyHash) {
                        w1_2.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, materialized, setModifier)
                    val rowScope = z.k0_2.a
                    composer.U(-737520276)
                    var editRemembered = composer.K()
                    // In this branch callbackArg is the folder path state, stateA the expanded
                    // flag, stateB a further state and dataArg the file list.
                    val folderState = callbackArg as T.X_2
                    val expandedState = stateA as T.X_2
                    // PageEditAction is built once and never rebuilt, so it keeps the three state
                    // objects it saw first.
                    if (editRemembered === empty) {
                        val pageState = stateB as T.X_2?
                        editRemembered = PageEditAction(folderState, expandedState, pageState, 4)
                        composer.e0(editRemembered)
                    }
                    val onEditClick = editRemembered as k5.a_2
                    composer.p(false)
                    m2_2.f(
                        onEditClick, androidx.compose.foundation.layout.c_2.o(modifier, 34f), false, null, null, AlbumRowContent.leadingButtonContent, composer,
                        196662, 28,
                    )
                    // The text column gets weight 1.0 with fill set to true, so it takes the width
                    // left over after the 34f edit button and the expand button.
                    val weighted = rowScope.a(modifier, 1.0f, true)
                    val columnPolicy = z.v_2.a(z.l_2.c, f0.b_2.u, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.m()
                    val columnModifier = f0.a_2.d(composer, weighted)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, columnLocalMap, setLocalMap)
                    if (composer.O || composer.K() != columnKeyHash) {
                        w1_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, columnModifier, setModifier)
                    // folderPath is asserted non-null, so a null value throws here. File.name
                    // keeps only the last path segment, for example "/sdcard/Pictures/Trip" gives
                    // "Trip".
                    val folderPath = folderState.getValue() as String?
                    val name = File(folderPath!!).name
                    // When s5.i_2.t returns true for the name, the fixed title "Álbum" is used
                    // instead.
                    val title = if (s5.i_2.t(name)) "\u00c1lbum" else name
                    val titleColor = AppColors.TextPrimary
                    val titleWeight = R0.k_2.n
                    z3.b(
                        title, null, titleColor, X5_2.b(14), null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 199680, 0, 131026,
                    )
                    val files = dataArg as List<*>
                    val count = files.size
                    var totalBytes = 0L
                    // Every element must be a ScannedFile, or the cast throws. For example, sizes
                    // 1000, 2000 and 500 give totalBytes 3500, passed to formatBytes after "3
                    // foto(s) · ".
                    for (file in files) {
                        totalBytes += (file as ScannedFile).sizeBytes
                    }
                    z3.b(
                        "$count foto(s) \u00b7 " + formatBytes(totalBytes), null, AppColors.TextSecondary, X5_2.b(11),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                    composer.p(true)
                    composer.U(-737483516)
                    // The expand button appears only while the expanded flag is false and the list
                    // has at least one file. Once the flag is true, or the list is empty, nothing
                    // is added here.
                    if (!(expandedState.getValue() as Boolean) && !files.isEmpty()) {
                        composer.U(-737479015)
                        var expandRemembered = composer.K()
                        if (expandRemembered === empty) {
                            // FlagToggleAction wraps the same expanded state and is built only
                            // once.
                            expandRemembered = FlagToggleAction(expandedState, 4)
                            composer.e0(expandRemembered)
                        }
                        val onExpandClick = expandRemembered as k5.a_2
                        composer.p(false)
                        val horizontalPadding = 10f
                        val verticalPadding = 4f
                        // The compact button uses 10f horizontal and 4f vertical padding and shows
                        // AlbumRowContent.expandButtonLabel.
                        CompactButtonKt.compactButton(
                            onExpandClick, null, false, 0L,
                            z.d0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
                            AlbumRowContent.expandButtonLabel, composer, 221190, 14,
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
            else -> {
                val composer = o as T.p_2
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    composer.U(799441400)
                    // dataArg is the confirm callback in this branch. Only a change in it rebuilds
                    // the action, so the three states are captured from the first build.
                    val onConfirm = dataArg as k5.a_2?
                    val changed = composer.f(onConfirm)
                    var remembered = composer.K()
                    if (changed || remembered === empty) {
                        val firstState = stateA as T.X_2?
                        val secondState = stateB as T.X_2?
                        val thirdState = callbackArg as T.X_2?
                        remembered = ConditionalResetAction(onConfirm, thirdState, firstState, secondState, 1)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as k5.a_2
                    composer.p(false)
                    // The button is filled with Danger, uses m0.t_2.c as its second colour, and
                    // shows DangerButtonLabels.label.
                    m2_2.b(
                        onClick, null, false, null, Q.s_2.a(AppColors.Danger, m0.t_2.c, 0L, 0L, composer, 12), null, null, null,
                        null, DangerButtonLabels.label, composer, 805306368, 494,
                    )
                }
            }
        }
        // Every branch ends here and returns V4.n_2.a, the same value BackupListBuilder.invoke
        // returns.
        return V4.n_2.a
    }
}
