/*
 * Emits one of eleven pieces of Compose UI content from a single Function2, picking the branch by
 * caseIndex in invoke: cases 0 to 9 have their own branches, cases 6 and 9 hand off to the private
 * render methods, and every other value lands in the else branch. Each branch takes the composer
 * as p1 and the changed flags as p2, and returns Unit. The three captured fields carry per-case
 * data whose types differ by case, and the constructor chosen decides which argument lands in
 * which field, so the constructor, the caseIndex and the casts in the branch must agree. Click
 * handlers are built as lambdas, stored through composer.e0 and reused from composer.K() until one
 * of their keys changes.
 */
package app.scan.ui

import G3.K5_2
import G3.u7
import H3.T6_2
import H3.X5_2
import H3.g6_2
import H3.n8
import H3.o8
import Q.W1_2
import Q.m2_2
import Q.z3
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.FillElement
import app.scan.options.SelectOptionLambda
import app.scan.ui2.AppActionLambda
import app.scan.ui2.AppRowComposables
import app.scan.ui2.ListComposables
import app.scan.ui2.ListConfirmLambda
import app.scan.ui2.PdfComposables
import app.scan.ui2.PreviewComposables
import app.scan.ui2.StateUpdater
import app.storage.BitmapHolder
import app.ui.explorer.PreviewListLambda
import app.storage.ShredEntry
import app.storage.TextEntry
import app.ui.explorer.VaultPreview
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.InstalledAppInfo
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.formatBytes

/**
 * Composable content shared by several screens; [caseIndex] selects which content is emitted.
 */
class ScreenContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. Values 0 to 9 each have their own branch, and any other value,
     * such as 10 or -1, renders the page-name field of the else branch. The first constructor
     * always sets 9; the others take it from the caller.
     */
    @JvmField
    val caseIndex: Int

    /**
     * These three fields hold different types depending on caseIndex: a state, a callback, a list,
     * a Context, a Bitmap and so on. Each branch casts them with as, so a field filled with the
     * wrong type for its case fails with ClassCastException during composition, not when the
     * object is built.
     */
    @JvmField
    val capturedA: Any?

    @JvmField
    val capturedB: Any?

    @JvmField
    val capturedC: Any?

    constructor(
        styleState: T.X_2,
        positionState: T.X_2,
        skipCoverState: T.X_2
    ) {
        // Fixed to case 9. The style, position and skip-cover states go into capturedA, capturedB
        // and capturedC in that order, which is the order renderFormatOptions reads them in.
        caseIndex = 9
        capturedA = styleState
        capturedB = positionState
        capturedC = skipCoverState
    }

    /**
     * Maps first to capturedB, second to capturedC and third to capturedA. A caller building case
     * 2 through this overload passes the DateFilterSpec first, the clear callback second and the
     * filter Function0 third.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        capturedB = first
        capturedC = second
        capturedA = third
    }

    /**
     * Maps first to capturedB, second to capturedA and third to capturedC. It differs from the
     * previous overload only in that the second and third arguments land in swapped fields, so
     * switching between the two overloads silently changes what each branch reads.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseIndex: Int, marker: Boolean) {
        this.caseIndex = caseIndex
        capturedB = first
        capturedA = second
        capturedC = third
    }

    /**
     * Maps callback to capturedC, value to capturedB and state to capturedA. This fits the casts
     * of cases 0, 1 and 7, which read a Function1 from capturedC, their data from capturedB and a
     * T.X_2 from capturedA. For case 7 that means onConfirm, the list, then the state.
     */
    constructor(callback: Function1<Any?, Any?>, value: Any?, state: T.X_2, caseIndex: Int) {
        this.caseIndex = caseIndex
        capturedC = callback
        capturedB = value
        capturedA = state
    }

    /**
     * Case 6 content. An outer column holds a header row and an actions row. The header row holds
     * the apps icon, a weighted column with the name and size lines, and an optional unused-days
     * badge. The actions row holds two buttons. capturedB must be the InstalledAppInfo, capturedC
     * the primary callback and capturedA the secondary callback.
     */
    private fun renderAppInfo(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as T.p_2
        // Only the low two bits of changedArg are tested. For 2 or 6 the result is 2, and if
        // composer.B() also returns true, composer.O() is called and nothing below is emitted. For
        // 0, 1 or 3 the content is always built.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val modifierCompanion = f0.n_2.a
            val cardPadding = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 12f)
            val spacing = 8f
            val columnArrangement = z.l_2.h(spacing)
            val start = f0.b_2.u
            val columnPolicy = z.v_2.a(columnArrangement, start, composer, 6)
            // composer.P is read before the node is opened so it can be compared after the measure
            // policy and locals have been set.
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnModifier = f0.a_2.d(composer, cardPadding)
            val createNode = D0.j.b
            // Opens a node in the same order every layout block in this class uses. Call
            // composer.Y(), then composer.l(createNode) when composer.O is true or composer.h0()
            // otherwise, then set the measure policy, the locals and the modifier through
            // T.d_2.a0. The node stays open until a matching composer.p(true) further down.
            composer.Y()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = D0.j.f
            T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
            val setLocals = D0.j.e
            T.d_2.a0(composer, columnLocals, setLocals)
            val setHash = D0.j.g
            // w1_2.r is called only when composer.O is true or composer.K() no longer equals the
            // columnHash read earlier. Otherwise the stored value is left as it is.
            if (composer.O || composer.K() != columnHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(columnHash, composer, columnHash, setHash)
            }
            val setModifier = D0.j.d
            T.d_2.a0(composer, columnModifier, setModifier)
            // The header row takes fraction 1.0 of the width through c_2.e and centres its
            // children with f0.b_2.s. It is the second node open inside the outer column.
            val headerFill = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            val centerVertically = f0.b_2.s
            val headerPolicy = z.h0_2.b(z.l_2.a, centerVertically, composer, 48)
            val headerHash = composer.P
            val headerLocals = composer.m()
            val headerModifier = f0.a_2.d(composer, headerFill)
            composer.Y()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.h0()
            }
            T.d_2.a0(composer, headerPolicy, setMeasurePolicy)
            T.d_2.a0(composer, headerLocals, setLocals)
            if (composer.O || composer.K() != headerHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerHash, composer, headerHash, setHash)
            }
            T.d_2.a0(composer, headerModifier, setModifier)
            // Kept for the weighted children below: the info column here, and both buttons in the
            // actions row later.
            val rowScope = z.k0_2.a
            // The "Rounded.Apps" vector is built once and cached
            var appsIcon = K5_2.a
            // K5_2.a is a static field. When it is still null, the path below is built and written
            // back into it at the end, so later calls skip the path work. The path has nine closed
            // subpaths, each ended by path.d(), and they are added to the builder with a single
            // fill.
            if (appsIcon == null) {
                val builder = s0.c_2("Rounded.Apps", false)
                val defaultFillType = s0.A_2.a
                val fill = m0.U_2(m0.t_2.b)
                val path = D5.n_2(2)
                path.k(4.0f, 8.0f)
                path.h(4.0f)
                path.i(8.0f, 4.0f)
                path.i(4.0f, 4.0f)
                path.q(4.0f)
                path.d()
                path.k(10.0f, 20.0f)
                path.h(4.0f)
                path.q(-4.0f)
                path.h(-4.0f)
                path.q(4.0f)
                path.d()
                path.k(4.0f, 20.0f)
                path.h(4.0f)
                path.q(-4.0f)
                path.i(4.0f, 16.0f)
                path.q(4.0f)
                path.d()
                path.k(4.0f, 14.0f)
                path.h(4.0f)
                path.q(-4.0f)
                path.i(4.0f, 10.0f)
                path.q(4.0f)
                path.d()
                path.k(10.0f, 14.0f)
                path.h(4.0f)
                path.q(-4.0f)
                path.h(-4.0f)
                path.q(4.0f)
                path.d()
                path.k(16.0f, 4.0f)
                path.q(4.0f)
                path.h(4.0f)
                path.i(20.0f, 4.0f)
                path.h(-4.0f)
                path.d()
                path.k(10.0f, 8.0f)
                path.h(4.0f)
                path.i(14.0f, 4.0f)
                path.h(-4.0f)
                path.q(4.0f)
                path.d()
                path.k(16.0f, 14.0f)
                path.h(4.0f)
                path.q(-4.0f)
                path.h(-4.0f)
                path.q(4.0f)
                path.d()
                path.k(16.0f, 20.0f)
                path.h(4.0f)
                path.q(-4.0f)
                path.h(-4.0f)
                path.q(4.0f)
                path.d()
                s0.c_2.a(builder, path.i, fill)
                appsIcon = builder.b()
                K5_2.a = appsIcon
            }
            val iconTint = ColorPalette.iconTint
            // The icon is drawn at size 26 with ColorPalette.iconTint and followed by a spacer of
            // 10 before the text column.
            Q.r1_2.a(appsIcon, null, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 26f), iconTint, composer, 432, 0)
            z.e_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 10f))
            // The info column gets rowScope.a(modifierCompanion, 1.0f, true) and is a third nested
            // node, closed by the first composer.p(true) after its two text lines.
            val infoWeight = rowScope.a(modifierCompanion, 1.0f, true)
            val infoPolicy = z.v_2.a(z.l_2.c, start, composer, 0)
            val infoHash = composer.P
            val infoLocals = composer.m()
            val infoModifier = f0.a_2.d(composer, infoWeight)
            composer.Y()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.h0()
            }
            T.d_2.a0(composer, infoPolicy, setMeasurePolicy)
            T.d_2.a0(composer, infoLocals, setLocals)
            if (composer.O || composer.K() != infoHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(infoHash, composer, infoHash, setHash)
            }
            T.d_2.a0(composer, infoModifier, setModifier)
            // capturedB is cast here and reused later as a key for both cached button actions, so
            // replacing the app object rebuilds both click lambdas.
            val app = capturedB as InstalledAppInfo
            val appName = app.appName
            val textPrimary = ColorPalette.textPrimary
            val bold = R0.k_2.n
            z3.b(appName, null, textPrimary, X5_2.b(14), null, bold, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer,
                199680, 3120, 120786)
            // Both sizes go through formatBytes. totalBytes comes first, then cacheSizeBytes after
            // the middle dot.
            z3.b("Total: " + formatBytes(app.totalBytes) + " \u00b7 Cach\u00e9: "
                    + formatBytes(app.cacheSizeBytes), null, ColorPalette.textSecondary, X5_2.b(11), null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            // Closes the info column. The badge that follows is emitted into the header row, not
            // into the text column.
            composer.p(true)
            composer.U(-1368466243)
            // The badge needs daysUnused to be at least 30. For 30 or 45 it is emitted; for 29 or
            // 0 nothing is emitted between the U call and its p(false), so the pair is still
            // written either way.
            if (app.daysUnused >= 30) {
                StatusBadge(C.w_2.k(app.daysUnused, "d sin uso"), ColorPalette.warning, composer, 0)
            }
            composer.p(false)
            // Closes the header row. The next node, the actions row, is a sibling of the header
            // inside the outer column.
            composer.p(true)
            val actionsFill = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
            // The actions row uses the same spacing of 8 as the outer column and aligns its
            // children with f0.b_2.r.
            val actionsPolicy = z.h0_2.b(z.l_2.h(spacing), f0.b_2.r, composer, 6)
            val actionsHash = composer.P
            val actionsLocals = composer.m()
            val actionsModifier = f0.a_2.d(composer, actionsFill)
            composer.Y()
            if (composer.O) {
                composer.l(createNode)
            } else {
                composer.h0()
            }
            T.d_2.a0(composer, actionsPolicy, setMeasurePolicy)
            T.d_2.a0(composer, actionsLocals, setLocals)
            if (composer.O || composer.K() != actionsHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(actionsHash, composer, actionsHash, setHash)
            }
            T.d_2.a0(composer, actionsModifier, setModifier)
            composer.U(-1368449126)
            // The primary click is AppActionLambda(onPrimary, app, 1). It is rebuilt only when
            // composer.f reports a change for onPrimary or app, or when the slot still holds the
            // empty marker T.l_2.a on first composition.
            val onPrimary = capturedC as Function1<Any?, Any?>
            val primaryChanged = composer.f(onPrimary) or composer.f(app)
            var primarySlot = composer.K()
            val empty = T.l_2.a
            if (primaryChanged || primarySlot === empty) {
                primarySlot = AppActionLambda(onPrimary, app, 1)
                composer.e0(primarySlot)
            }
            val primaryClick = primarySlot as Function0<Any?>
            composer.p(false)
            // The primary button takes weight 1.0 and the secondary one 0.85 through rowScope.a.
            // Both use padding 8 on the sides and 5 on top and bottom, built as z.d0_2(8, 5, 8,
            // 5).
            val primaryModifier = rowScope.a(modifierCompanion, 1.0f, true)
            val verticalPadding = 5f
            val horizontalPadding = spacing
            ActionButton(primaryClick, primaryModifier, false, 0L,
                z.d0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
                AppRowComposables.primaryActionContent, composer, 221184, 12)
            val secondaryModifier = rowScope.a(modifierCompanion, 0.85f, true)
            val secondaryPadding = z.d0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            // Unlike the primary button, which passes 0L, the secondary button gets this colour
            // built with m0.t_2.b from ColorPalette.warning and 0.16f.
            val warningTint = m0.t_2.b(0.16f, ColorPalette.warning)
            composer.U(-1368424489)
            // The second action uses mode 2 of AppActionLambda with its own callback and the same
            // app key. Its cache entry is kept apart from the primary one by its own U/p(false)
            // pair.
            val onSecondary = capturedA as Function1<Any?, Any?>
            val secondaryChanged = composer.f(onSecondary) or composer.f(app)
            var secondarySlot = composer.K()
            if (secondaryChanged || secondarySlot === empty) {
                secondarySlot = AppActionLambda(onSecondary, app, 2)
                composer.e0(secondarySlot)
            }
            val secondaryClick = secondarySlot as Function0<Any?>
            composer.p(false)
            ActionButton(secondaryClick, secondaryModifier, false, warningTint, secondaryPadding,
                AppRowComposables.warningActionContent, composer, 221184, 4)
            // Closes the actions row and then the outer column. This leaves the two p(true) calls
            // matched with the two Y() opens still pending at this point.
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Case 9 content. It emits a "Formato" heading with one option row per NumberStyle entry, a
     * "Posición" heading with one row per NumberPosition entry, and then a toggle row labelled "No
     * numerar la portada". Each option row is marked selected when its entry equals the current
     * value of its state, and clicking it runs a SelectOptionLambda that captures that state.
     */
    private fun renderFormatOptions(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as T.p_2
        // The same two-bit test as in renderAppInfo, written inverted. Content is built unless the
        // low bits equal 2 and composer.B() is true, in which case composer.O() runs instead.
        if (((changedArg as Number).toInt() and 3) != 2 || !composer.B()) {
            g6_2.k("Formato", composer, 6)
            composer.U(-1478863741)
            val empty = T.l_2.a
            // Rows follow the declaration order of NumberStyle.entries. Adding an entry to the
            // enum adds a row here with no change to this method.
            val iterator = NumberStyle.entries.iterator()
            while (iterator.hasNext()) {
                val style = iterator.next()
                val label = style.label
                val styleState: T.R0_2 = capturedA as T.X_2
                // A row is selected only when the state value equals that entry. If the state
                // holds null or a value of another type, the cast to NumberStyle? or the
                // comparison leaves every row unselected; with a null value no row is selected at
                // all.
                val selected = (styleState.value as NumberStyle?) == style
                composer.U(-351129675)
                // Each entry gets its own cached SelectOptionLambda, keyed only on the entry. The
                // styleState captured the first time is kept until the entry itself changes.
                // Positions use code 13 instead of 12.
                val changed = composer.f(style)
                var action = composer.K()
                if (changed || action === empty) {
                    action = SelectOptionLambda(style, 12, styleState)
                    composer.e0(action)
                }
                val onClick = action as Function0<Any?>
                composer.p(false)
                g6_2.b(label, selected, onClick, composer, 0)
            }
            composer.p(false)
            g6_2.k("Posici\u00f3n", composer, 6)
            composer.U(-1478859927)
            for (position in NumberPosition.entries) {
                val label = position.label
                val positionState: T.R0_2 = capturedB as T.X_2
                val selected = (positionState.value as NumberPosition?) == position
                composer.U(-351125768)
                val changed = composer.f(position)
                var action = composer.K()
                if (changed || action === empty) {
                    action = SelectOptionLambda(position, 13, positionState)
                    composer.e0(action)
                }
                val onClick = action as Function0<Any?>
                composer.p(false)
                g6_2.b(label, selected, onClick, composer, 0)
            }
            composer.p(false)
            // skipCoverState.value is cast straight to Boolean, so this state must hold a non-null
            // Boolean or the cast throws.
            val skipCoverState = capturedC as T.X_2
            val skipCover = skipCoverState.value as Boolean
            composer.U(-1478856166)
            var toggle = composer.K()
            // The toggle callback has no key. It is built once, when the slot holds the empty
            // marker, and the same StateUpdater(skipCoverState, 5) is reused on every later
            // recomposition.
            if (toggle === empty) {
                toggle = StateUpdater(skipCoverState, 5)
                composer.e0(toggle)
            }
            val onToggle = toggle as Function1<Any?, Any?>
            composer.p(false)
            g6_2.a("No numerar la portada", skipCover, onToggle, composer, 390)
        } else {
            composer.O()
        }
        return Unit
    }

    /**
     * Dispatches on caseIndex. rowScope, rectangle, modifierCompanion and the empty marker are
     * read once here and shared by all the inline branches.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rowScope = z.k0_2.a
        val rectangle = m0.M.a
        val modifierCompanion = f0.n_2.a
        val empty = T.l_2.a
        return when (caseIndex) {
            0 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 0. The click lambda ScreenActionLambda(host, onResult, state, 0) is
                    // keyed on host and onResult but not on the state in capturedA, so a new state
                    // object alone does not rebuild it.
                    composer.U(2106870928)
                    val host = capturedB as Q.c1_2
                    val hostChanged = composer.f(host)
                    val onResult = capturedC as Function1<Any?, Any?>
                    val changed = hostChanged or composer.f(onResult)
                    var action = composer.K()
                    if (changed || action === empty) {
                        action = ScreenActionLambda(host, onResult, capturedA as T.X_2, 0)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Any?>
                    composer.p(false)
                    // The button is enabled only while host.c() returns non-null.
                    // ScreenComposables.confirmContent supplies its content.
                    m2_2.i(onClick, null, host.c() != null, null, null, null, null, null, null,
                        ScreenComposables.confirmContent, composer, 805306368, 506)
                }
                Unit
            }
            1 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 1. capturedB must be a T.b0_2 and capturedA a T.X_2. Only onResult is a
                    // key for the cached ScreenActionLambda.
                    composer.U(2107131218)
                    val onResult = capturedC as Function1<Any?, Any?>
                    val changed = composer.f(onResult)
                    var action = composer.K()
                    if (changed || action === empty) {
                        action = ScreenActionLambda(onResult, capturedB as T.b0_2, capturedA as T.X_2)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Any?>
                    composer.p(false)
                    val contentPadding = Q.s_2.a
                    // Button colours are built from ColorPalette.surfaceButton and m0.t_2.c
                    // through Q.s_2.a. The content comes from ScreenComposables.dismissContent.
                    m2_2.b(onClick, null, false, null,
                        Q.s_2.a(ColorPalette.surfaceButton, m0.t_2.c, 0L, 0L, composer, 12), null, null, null,
                        null, ScreenComposables.dismissContent, composer, 805306368, 494)
                }
                Unit
            }
            2 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 2. A single row node holds up to two buttons and is closed by the
                    // composer.p(true) after the filter button.
                    val rowPolicy = z.h0_2.b(z.l_2.a, f0.b_2.r, composer, 0)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = f0.a_2.d(composer, modifierCompanion)
                    val createNode = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, rowPolicy, D0.j.f)
                    T.d_2.a0(composer, rowLocals, D0.j.e)
                    val setHash = D0.j.g
                    if (composer.O || composer.K() != rowHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(rowHash, composer, rowHash, setHash)
                    }
                    T.d_2.a0(composer, rowModifier, D0.j.d)
                    composer.U(-1115419974)
                    // The clear button is emitted only while the DateFilterSpec reports
                    // isActive(), and always before the filter button. With an inactive filter the
                    // row holds just the filter button.
                    if ((capturedB as DateFilterSpec).isActive()) {
                        composer.U(-1115417951)
                        val onClear = capturedC as Function1<Any?, Any?>
                        val changed = composer.f(onClear)
                        var action = composer.K()
                        if (changed || action === empty) {
                            // ScreenCallbackLambda(1, onClear) is cached and rebuilt only when
                            // onClear changes.
                            action = ScreenCallbackLambda(1, onClear)
                            composer.e0(action)
                        }
                        val onClick = action as Function0<Any?>
                        composer.p(false)
                        m2_2.i(onClick, null, false, null, null, null, null, null, null,
                            ScreenComposables.clearFilterContent, composer, 805306368, 510)
                    }
                    composer.p(false)
                    val filterContent = ScreenComposables.filterContent
                    // The filter button receives capturedA directly as its click, with no cached
                    // wrapper, so capturedA must be a Function0.
                    m2_2.i(capturedA as Function0<Any?>, null, false, null, null, null, null, null, null, filterContent,
                        composer, 805306368, 510)
                    composer.p(true)
                }
                Unit
            }
            3 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 3. A column with padding 10 and spacing 4 holds a header row and the
                    // full path text. The header row spans the width and is arranged with z.l_2.f.
                    val padded = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 10f)
                    val columnPolicy = z.v_2.a(z.l_2.h(4f), f0.b_2.u, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = f0.a_2.d(composer, padded)
                    val createNode = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, columnLocals, setLocals)
                    val setHash = D0.j.g
                    if (composer.O || composer.K() != columnHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, columnModifier, setModifier)
                    val headerFill = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val headerPolicy = z.h0_2.b(z.l_2.f, f0.b_2.s, composer, 54)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerModifier = f0.a_2.d(composer, headerFill)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, headerPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, headerLocals, setLocals)
                    if (composer.O || composer.K() != headerHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerHash, composer, headerHash, setHash)
                    }
                    T.d_2.a0(composer, headerModifier, setModifier)
                    val textSecondary = ColorPalette.textSecondary
                    val labelSize = X5_2.b(10)
                    val medium = R0.k_2.m
                    z3.b("Ruta completa", null, textSecondary, labelSize, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 199686, 0, 131026)
                    val link = ColorPalette.link
                    val linkSize = X5_2.b(11)
                    composer.U(-999132232)
                    // The copy action ScreenActionLambda(info, context, onCopy, 4, false) is keyed
                    // on the Context, checked with composer.h, and on onCopy and the
                    // FilePropertiesInfo, checked with composer.f. A change to any of the three
                    // rebuilds it.
                    val context = capturedA as Context
                    val contextChanged = composer.h(context)
                    val onCopy = capturedC as Function1<Any?, Any?>
                    val copyChanged = contextChanged or composer.f(onCopy)
                    val info = capturedB as FilePropertiesInfo
                    val changed = copyChanged or composer.f(info)
                    var action = composer.K()
                    if (changed || action === empty) {
                        action = ScreenActionLambda(info, context, onCopy, 4, false)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Any?>
                    composer.p(false)
                    // "Copiar" is plain text made clickable through a_2.f with onClick, styled
                    // with ColorPalette.link at size 11.
                    z3.b("Copiar", androidx.compose.foundation.a_2.f(modifierCompanion, false, null, onClick, 7), link, linkSize, null, medium,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131024)
                    // Closes the header row, so the path line sits below the label and the copy
                    // link, inside the column.
                    composer.p(true)
                    z3.b(info.path, null, ColorPalette.textPrimary, X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 3072, 0, 131058)
                    composer.p(true)
                }
                Unit
            }
            4 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 4. The layout is the same as case 3, but capturedB is the hash String.
                    // It is the key and argument for ScreenActionLambda with mode 5, and it is
                    // shown in ColorPalette.accent at size 10.
                    val padded = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 10f)
                    val columnPolicy = z.v_2.a(z.l_2.h(4f), f0.b_2.u, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = f0.a_2.d(composer, padded)
                    val createNode = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, columnLocals, setLocals)
                    val setHash = D0.j.g
                    if (composer.O || composer.K() != columnHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, columnModifier, setModifier)
                    val headerFill = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    val headerPolicy = z.h0_2.b(z.l_2.f, f0.b_2.s, composer, 54)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerModifier = f0.a_2.d(composer, headerFill)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, headerPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, headerLocals, setLocals)
                    if (composer.O || composer.K() != headerHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerHash, composer, headerHash, setHash)
                    }
                    T.d_2.a0(composer, headerModifier, setModifier)
                    val textSecondary = ColorPalette.textSecondary
                    val labelSize = X5_2.b(10)
                    val medium = R0.k_2.m
                    z3.b("Hash SHA-256", null, textSecondary, labelSize, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 199686, 0, 131026)
                    val link = ColorPalette.link
                    val linkSize = X5_2.b(11)
                    composer.U(1117236597)
                    val context = capturedA as Context
                    val contextChanged = composer.h(context)
                    val onCopy = capturedC as Function1<Any?, Any?>
                    val copyChanged = contextChanged or composer.f(onCopy)
                    val hash = capturedB as String
                    val changed = copyChanged or composer.f(hash)
                    var action = composer.K()
                    if (changed || action === empty) {
                        action = ScreenActionLambda(hash, context, onCopy, 5, false)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Any?>
                    composer.p(false)
                    z3.b("Copiar", androidx.compose.foundation.a_2.f(modifierCompanion, false, null, onClick, 7), link, linkSize, null, medium,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131024)
                    composer.p(true)
                    z3.b(hash, null, ColorPalette.accent, X5_2.b(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 3072, 0, 131058)
                    composer.p(true)
                }
                Unit
            }
            5 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 5, a full-screen viewer for a VaultPreview. capturedB is the close
                    // Function0, capturedC the preview and capturedA a Function0 handed on to the
                    // image gesture handler and the page list.
                    composer.U(617486136)
                    val onClose = capturedB as Function0<Any?>
                    val closeChanged = composer.f(onClose)
                    var backSlot = composer.K()
                    if (closeChanged || backSlot === empty) {
                        // ScreenCallbackWrapper(onClose, 1) is cached keyed on onClose and passed
                        // to T6_2.a before any layout is opened.
                        backSlot = ScreenCallbackWrapper(onClose, 1)
                        composer.e0(backSlot)
                    }
                    val onBack = backSlot as Function0<Any?>
                    composer.p(false)
                    T6_2.a(0, 1, composer, onBack, false)
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The screen column fills the available size with a fixed background colour
                    // and rectangle shape, then goes through z.e_2.i.
                    val screenModifier = z.e_2.i(androidx.compose.foundation.a_2.b(fillMaxSize, m0.M.d(4278585357L), rectangle))
                    val top = z.l_2.c
                    val start = f0.b_2.u
                    val columnPolicy = z.v_2.a(top, start, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = f0.a_2.d(composer, screenModifier)
                    val createNode = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, columnLocals, setLocals)
                    val setHash = D0.j.g
                    if (composer.O || composer.K() != columnHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, columnModifier, setModifier)
                    val headerBackground = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion,
                        1.0f), m0.M.d(4279112477L), rectangle)
                    val horizontal = 12f
                    val vertical = 8f
                    // The header spans the width on its own background, padded with 12 and 8,
                    // which are also reused as the spacer width after the icon and, for text
                    // pages, as the list padding.
                    val headerPadded = androidx.compose.foundation.layout.a_2.l(headerBackground, horizontal, vertical)
                    val centerVertically = f0.b_2.s
                    val headerPolicy = z.h0_2.b(z.l_2.a, centerVertically, composer, 48)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerModifier = f0.a_2.d(composer, headerPadded)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, headerPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, headerLocals, setLocals)
                    if (composer.O || composer.K() != headerHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerHash, composer, headerHash, setHash)
                    }
                    T.d_2.a0(composer, headerModifier, setModifier)
                    val headerIcon = u7.a()
                    val accent = ColorPalette.accent
                    Q.r1_2.a(headerIcon, null, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 18f), accent, composer, 3504, 0)
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, vertical))
                    val titleWeight = rowScope.a(modifierCompanion, 1.0f, true)
                    val titlePolicy = z.v_2.a(top, start, composer, 0)
                    val titleHash = composer.P
                    val titleLocals = composer.m()
                    val titleModifier = f0.a_2.d(composer, titleWeight)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, titlePolicy, setMeasurePolicy)
                    T.d_2.a0(composer, titleLocals, setLocals)
                    if (composer.O || composer.K() != titleHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(titleHash, composer, titleHash, setHash)
                    }
                    T.d_2.a0(composer, titleModifier, setModifier)
                    val preview = capturedC as VaultPreview
                    val textPrimary = ColorPalette.textPrimary
                    val medium = R0.k_2.m
                    val titleSize = X5_2.b(14)
                    z3.b(preview.title, null, textPrimary, titleSize, null, medium, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer,
                        200064, 3120, 120786)
                    // The subtitle depends only on preview.zeroDisk. Both variants end with
                    // "FLAG_SECURE".
                    z3.b(if (preview.zeroDisk) "Modo Zero-Disk (100% RAM) \u00b7 FLAG_SECURE"
                            else "Vista privada aislada \u00b7 FLAG_SECURE", null, accent, X5_2.b(10), null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                    // Closes the title column. The close button that follows sits at the end of
                    // the header row, which composer.p(true) closes right after it.
                    composer.p(true)
                    val closeContent = VaultComposables.closeContent
                    // The close button calls capturedB directly, the same Function0 that the
                    // cached back wrapper was built around.
                    m2_2.f(capturedB as Function0<Any?>, null, false, null, null, closeContent, composer, 196608, 30)
                    composer.p(true)
                    // The content box fills what is left below the header through z.y_2.b and
                    // holds exactly one of the three preview kinds.
                    val contentFill = z.y_2.b(fillMaxSize)
                    val boxPolicy = z.q_2.e(f0.b_2.m, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = f0.a_2.d(composer, contentFill)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, boxPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, boxLocals, setLocals)
                    if (composer.O || composer.K() != boxHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(boxHash, composer, boxHash, setHash)
                    }
                    T.d_2.a0(composer, boxModifier, setModifier)
                    // The content is chosen by the runtime type of the preview. A BitmapHolder
                    // gives a zoomable image, a ShredEntry a scrolling monospace text, a TextEntry
                    // a list of pages. Any other VaultPreview closes its U/p(false) pair and then
                    // throws M3.d_2(0).
                    val isImage = preview is BitmapHolder
                    val contentAction = capturedA as Function0<Any?>
                    if (isImage) {
                        composer.U(1552041738)
                        val image = preview as BitmapHolder
                        composer.U(1712633782)
                        // Scale and offset are keyed on the image object. Showing a different
                        // BitmapHolder starts from scale 1.0 and an offset built from l0.c_2(0L),
                        // while recomposing with the same image keeps the current zoom.
                        val scaleKeyChanged = composer.f(image)
                        var scaleSlot = composer.K()
                        if (scaleKeyChanged || scaleSlot === empty) {
                            scaleSlot = T.d_2.M(1.0f)
                            composer.e0(scaleSlot)
                        }
                        val scale = scaleSlot as T.a0_2
                        composer.p(false)
                        composer.U(1712636474)
                        val offsetKeyChanged = composer.f(image)
                        var offsetSlot = composer.K()
                        if (offsetKeyChanged || offsetSlot === empty) {
                            offsetSlot = T.d_2.P(l0.c_2(0L), T.Q_2.n)
                            composer.e0(offsetSlot)
                        }
                        val offset = offsetSlot as T.X_2
                        composer.p(false)
                        val bitmap = m0.g_2(image.bitmap)
                        val fit = B0.i_2.b
                        composer.U(1712650605)
                        // The gesture handler is keyed on contentAction, scale and offset. New
                        // state objects after an image change therefore also rebuild
                        // ZoomGestureLambda, so it always writes into the states being read below.
                        val gestureChanged = composer.f(contentAction) or composer.f(scale) or composer.f(offset)
                        var gestureSlot = composer.K()
                        if (gestureChanged || gestureSlot === empty) {
                            gestureSlot = ZoomGestureLambda(contentAction, scale, offset, null)
                            composer.e0(gestureSlot)
                        }
                        val gestureHandler = gestureSlot as Function2<Any?, Any?, Any?>
                        composer.p(false)
                        // Zoom and pan come from the remembered scale and offset states
                        val imageModifier = androidx.compose.ui.graphics.a_2.b(x0.v_2.a(fillMaxSize, preview, gestureHandler), scale.h(), scale.h(),
                            0.0f, l0.c_2.e((offset.value as l0.c_2).a), l0.c_2.f((offset.value as l0.c_2).a),
                            0.0f, 0.0f, null, false, 131044)
                        n8.b(bitmap, preview.title, imageModifier, fit, null, composer, 24576, 232)
                        composer.p(false)
                    } else if (preview is ShredEntry) {
                        composer.U(1553419161)
                        // The shredded text scrolls with the state from o8.b. It is padded by 16
                        // and uses a monospace family at size 12 with line height 18.
                        val scrollState = o8.b(composer)
                        val monospace = R0.q_2.c
                        val fontSize = X5_2.b(12)
                        val lineHeight = X5_2.b(18)
                        val textModifier = androidx.compose.foundation.layout.a_2.k(o8.c(fillMaxSize, scrollState), 16f)
                        z3.b(preview.text, textModifier, textPrimary, fontSize, null, null, monospace, 0L, null, null, lineHeight, 0, false, 0, 0, null, null,
                            composer, 3456, 6, 129968)
                        composer.p(false)
                    } else {
                        if (preview !is TextEntry) {
                            composer.U(1712635502)
                            composer.p(false)
                            throw M3.d_2(0)
                        }
                        composer.U(1554149955)
                        val padding = horizontal
                        val contentPadding = z.d0_2(padding, padding, padding, padding)
                        val itemSpacing = z.l_2.h(10f)
                        composer.U(1712711846)
                        // Pages go into PreviewListLambda(pages, 3, contentAction), rebuilt when
                        // pages changes (checked with composer.h) or contentAction changes. The
                        // list has padding 12 on all sides and spacing 10.
                        val pages = preview.pages
                        val listChanged = composer.h(pages) or composer.f(contentAction)
                        var listSlot = composer.K()
                        if (listChanged || listSlot === empty) {
                            listSlot = PreviewListLambda(pages, 3, contentAction)
                            composer.e0(listSlot)
                        }
                        val listContent = listSlot as Function1<Any?, Any?>
                        composer.p(false)
                        B3.a_2.a(fillMaxSize, null, contentPadding, false, itemSpacing, null, null, false, listContent, composer, 24966, 234)
                        composer.p(false)
                    }
                    // Closes the content box and then the screen column, in that order, after
                    // whichever preview branch ran.
                    composer.p(true)
                    composer.p(true)
                }
                Unit
            }
            // Case 6 is the InstalledAppInfo card; the field layout it expects is described on
            // renderAppInfo.
            6 -> renderAppInfo(p1, p2)
            7 -> {
                val composer = p1 as T.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 7. ListConfirmLambda(onConfirm, list, state) is rebuilt when onConfirm
                    // or the list changes. The state in capturedA is not a key.
                    composer.U(-1139088562)
                    val onConfirm = capturedC as Function1<Any?, Any?>
                    val confirmChanged = composer.f(onConfirm)
                    val list = capturedB as List<*>
                    val changed = confirmChanged or composer.h(list)
                    var action = composer.K()
                    if (changed || action === empty) {
                        action = ListConfirmLambda(onConfirm, list, capturedA as T.X_2)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Any?>
                    composer.p(false)
                    m2_2.i(onClick, null, false, null, null, null, null, null, null, ListComposables.confirmContent, composer,
                        805306368, 510)
                }
                Unit
            }
            8 -> {
                val composer = p1 as T.p_2
                if ((3 and (p2 as Number).toInt()) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // Case 8, an overlay for a preview image. A full-size box sits over a
                    // background from m0.t_2.b(0.96f, black), with a header row aligned through
                    // f0.b_2.j and the image below it.
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    val black = m0.t_2.b
                    val dimmed = androidx.compose.foundation.a_2.b(fillMaxSize, m0.t_2.b(0.96f, black), rectangle)
                    val boxPolicy = z.q_2.e(f0.b_2.i, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = f0.a_2.d(composer, dimmed)
                    val createNode = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, boxLocals, setLocals)
                    val setHash = D0.j.g
                    if (composer.O || composer.K() != boxHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(boxHash, composer, boxHash, setHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, boxModifier, setModifier)
                    // The header spans the width and is aligned with f0.b_2.j inside the box. Its
                    // background comes from m0.t_2.b(0.7f, black), and a_2.l pads it with 12 and
                    // 10.
                    val headerPadded = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.b_2.a.a(androidx.compose.foundation.layout.c_2.e(modifierCompanion,
                        1.0f), f0.b_2.j), m0.t_2.b(0.7f, black), rectangle), 12f, 10f)
                    val centerVertically = f0.b_2.s
                    val headerPolicy = z.h0_2.b(z.l_2.a, centerVertically, composer, 48)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerModifier = f0.a_2.d(composer, headerPadded)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, headerPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, headerLocals, setLocals)
                    if (composer.O || composer.K() != headerHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerHash, composer, headerHash, setHash)
                    }
                    T.d_2.a0(composer, headerModifier, setModifier)
                    val titleWeight = rowScope.a(modifierCompanion, 1.0f, true)
                    val titlePolicy = z.v_2.a(z.l_2.c, f0.b_2.u, composer, 0)
                    val titleHash = composer.P
                    val titleLocals = composer.m()
                    val titleModifier = f0.a_2.d(composer, titleWeight)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, titlePolicy, setMeasurePolicy)
                    T.d_2.a0(composer, titleLocals, setLocals)
                    if (composer.O || composer.K() != titleHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(titleHash, composer, titleHash, setHash)
                    }
                    T.d_2.a0(composer, titleModifier, setModifier)
                    // capturedC must be the PcExplorerState. Its previewImageName is used both as
                    // the title and as the second argument when the image is drawn.
                    val uiState = capturedC as PcExplorerState
                    z3.b(uiState.previewImageName, null, ColorPalette.textPrimary, X5_2.b(14), null, R0.k_2.m, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120786)
                    z3.b("Vista r\u00e1pida en RAM \u00b7 0 bytes en almacenamiento", null, ColorPalette.accent, X5_2.b(11),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                    composer.p(true)
                    val closeContent = PreviewComposables.closeContent
                    // Close calls capturedA directly, so in this case capturedA is a Function0
                    // rather than a state.
                    m2_2.f(capturedA as Function0<Any?>, null, false, null, null, closeContent, composer, 196608, 30)
                    composer.p(true)
                    composer.U(484459375)
                    // The image is drawn only when capturedB holds a Bitmap. With null, the box
                    // shows just the header row, which still closes cleanly through the U/p(false)
                    // pair. The image is inset by 8, 60, 8 and 20 through a_2.n.
                    val bitmap2 = capturedB as Bitmap?
                    if (bitmap2 != null) {
                        val image = m0.g_2(bitmap2)
                        val previewImageName = uiState.previewImageName
                        val fit = B0.i_2.b
                        val inset = 8f
                        n8.b(image, previewImageName, androidx.compose.foundation.layout.a_2.n(fillMaxSize, inset, 60f, inset, 20f), fit,
                            null, composer, 24576, 232)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                Unit
            }
            // Case 9 is the numbering options; renderFormatOptions expects the style, position and
            // skip-cover states in capturedA, capturedB and capturedC.
            9 -> renderFormatOptions(p1, p2)
            else -> {
                // Every caseIndex outside 0 to 9 ends up here. It shows a save hint, a text field
                // bound to the name state and, once pages exist, a page counter.
                val composer = p1 as T.p_2
                if ((3 and (p2 as Number).toInt()) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val hintSize = X5_2.b(12)
                    val textSecondary = ColorPalette.textSecondary
                    z3.b("Se guardan como JPG en Im\u00e1genes/Northwind_PDF.", null, textSecondary, hintSize, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058)
                    // capturedA holds the name, which may be null, and capturedC the expected page
                    // count. The count is cast through Number, so the state must hold a non-null
                    // number.
                    val nameState = capturedA as T.X_2
                    val value = nameState.value as String?
                    val pageCountState: T.R0_2 = capturedC as T.X_2
                    val pageCount = (pageCountState.value as Number).toInt()
                    // isError worked through. pageCount 4 with pages null gives true. pageCount 0
                    // with pages null gives false. Any non-null pages list gives false, even an
                    // empty one.
                    val pages = capturedB as List<*>?
                    // Pages are expected but none have been rendered yet
                    val isError = pageCount > 0 && pages == null
                    composer.U(1980904255)
                    // The change handler has no key. StateUpdater(nameState, 9) is built once,
                    // when the slot holds the empty marker, and reused after that.
                    var changeSlot = composer.K()
                    if (changeSlot === empty) {
                        changeSlot = StateUpdater(nameState, 9)
                        composer.e0(changeSlot)
                    }
                    val onValueChange = changeSlot as Function1<Any?, Any?>
                    composer.p(false)
                    // The field shows the current name, possibly null, writes edits back through
                    // onValueChange, and takes its label and placeholder from PdfComposables.
                    // isError is passed into it.
                    W1_2.b(value, onValueChange, null, false, false, null, PdfComposables.labelContent, PdfComposables.placeholderContent,
                        null, null, null, null, null, isError, null, null, null, true, 0, 0, null, null, null, composer,
                        14155824, 12582912, 0, 8249148)
                    // The counter re-reads pageCountState rather than reusing pageCount. With 3
                    // pages rendered out of 5 it reads "3 de 5 páginas". It is absent while pages
                    // is null.
                    if (pages != null) {
                        z3.b("${pages.size} de ${(pageCountState.value as Number).toInt()} p\u00e1ginas", null,
                            textSecondary, X5_2.b(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3456, 0, 131058)
                    }
                }
                Unit
            }
        }
    }
}
