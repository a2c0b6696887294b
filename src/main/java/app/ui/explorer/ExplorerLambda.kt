/*
 * Implements one two-argument function object whose integer tag picks one of ten UI blocks, from a
 * tab label through list rows and clear buttons to a new-name form. Every branch reads its first
 * argument as a p_2 composer and its second as a Number of flag bits. When the low two bits equal
 * 2 and composer.B() is true, the branch only calls composer.O(). The p and item fields carry each
 * branch's inputs and are cast without checks, so the caller must pair each tag with the matching
 * types or a ClassCastException is thrown. Each Y() node setup is matched by a later
 * composer.p(true), and most click handlers are stored through K() and e0 so that they are rebuilt
 * only when their inputs report a change.
 */
package app.ui.explorer

import G3.E6_2
import G3.M6_2
import H3.X5_2
import Q.M1_2
import Q.W1_2
import Q.m2_2
import Q.r1_2
import Q.t0_2
import Q.z3
import T.R0_2
import T.X_2
import T.p_2
import app.scan.ui.ActionButton
import app.scan.ui.PresetSelectActions
import app.scan.ui2.ActionInvoker
import app.scan.ui2.CleanerScreenContent
import app.scan.ui2.EditorComposables
import app.scan.ui2.FilterValueSetter
import app.scan.ui2.ListRowSlots
import app.scan.ui2.SearchAction
import app.scan.ui2.SearchSlots
import app.scan.ui2.ShortcutKeys
import app.scan.ui2.StateUpdater
import app.scan.ui2.TrashEntryCallbackTask
import app.storage2.ActiveTool
import app.storage2.AppTab
import app.storage2.AppUiState
import app.storage2.MainViewModel
import app.storage2.ScanProgress
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.formatBytes
import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2
import java.io.File
import z.h0_2
import z.k0_2

/**
 * Composable content lambdas; [tag] selects the block that [invoke] emits.
 */
class ExplorerLambda(val p: Any, val tag: Int, val item: Any) : (Any?, Any?) -> Any? {

    /**
     * Returns Unit for every tag; all of the work is done through calls on the composer. Example
     * of the shared guard: changedArg 6 gives 6 and 3 = 2, so composer.B() is consulted.
     * changedArg 5 gives 1, so the block is emitted without asking B().
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (tag) {
            // Tag 0: p must be an s0.d_2 and item an AppTab. Only the tab's label goes on to
            // r1_2.a, with the remaining arguments left at fixed defaults.
            0 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val label = (item as AppTab).label
                    r1_2.a(p as s0.d_2, label, null, 0L, composer, 0, 12)
                }
            }

            // Tag 1: p is the X_2 holder of AppUiState, and item is the MainViewModel. When
            // selectedTab is anything other than ActiveTool.NONE, nothing but the guard runs and
            // no container is emitted.
            1 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val uiState: R0_2 = p as X_2
                    if ((uiState.value as AppUiState).selectedTab == ActiveTool.NONE) {
                        // The container uses the ScanProgress.surface colour. Its content is an
                        // ExplorerBody built from the view model and the same state holder, passed
                        // through b0.g_2.b under a fixed key so the body can read the state
                        // itself.
                        M1_2.a(
                            null,
                            ScanProgress.surface,
                            0L,
                            0.0f,
                            null,
                            b0.g_2.b(-1024020711, ExplorerBody(item as MainViewModel, 0, uiState), composer),
                            composer,
                            196608,
                        )
                    }
                }
            }

            // Tag 2: item is a FilePropertiesInfo and p a () -> Unit. The branch builds a
            // full-width outer row and an inner row with 8 spacing that holds an accent icon and
            // the file name. A trailing button follows, showing content derived from the same
            // info.
            2 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val base = f0.n_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                    val verticalAlignment = f0.b_2.s
                    val rowPolicy = h0_2.b(z.l_2.f, verticalAlignment, composer, 54)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = f0.a_2.d(composer, fillWidth)
                    val nodeFactory = D0.j.b
                    // start a layout node and apply its policy, locals, key hash and modifier
                    composer.Y()
                    // composer.O decides which of two calls runs: l(nodeFactory) when it is true,
                    // h0() otherwise. The policy, locals and modifier setters below run in both
                    // cases.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = D0.j.f
                    T.d_2.a0(composer, rowPolicy, setPolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, locals, setLocals)
                    val setKeyHash = D0.j.g
                    // The key hash is written only when composer.O is true or the value returned
                    // by K() differs from it. An unchanged hash therefore costs only the
                    // comparison.
                    if (composer.O || composer.K() != keyHash) {
                        w1_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, rowModifier, setModifier)
                    val weighted = k0_2.a.a(base, 1.0f, true)
                    // The inner row repeats the same setup sequence with 8 spacing and the
                    // weighted modifier, reusing the factory and setters fetched for the outer
                    // row.
                    val innerPolicy = h0_2.b(z.l_2.h(8), verticalAlignment, composer, 54)
                    val innerKeyHash = composer.P
                    val innerLocals = composer.m()
                    val innerModifier = f0.a_2.d(composer, weighted)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, innerPolicy, setPolicy)
                    T.d_2.a0(composer, innerLocals, setLocals)
                    if (composer.O || composer.K() != innerKeyHash) {
                        w1_2.r(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, innerModifier, setModifier)
                    r1_2.a(M6_2.a(), null, null, ScanProgress.accent, composer, 48, 4)
                    // The file name is the only field of the info read directly here. The button
                    // content below gets the whole info object through ExplorerItemContent with
                    // tag 2.
                    val info = item as FilePropertiesInfo
                    val name = info.name
                    val textColor = ScanProgress.textPrimary
                    val weight = R0.k_2.n
                    z3.b(
                        name, null, textColor, X5_2.b(15), null, weight, null, 0L, null, null, 0L, 2, false, 2, 0,
                        null, null, composer, 199680, 3120, 120786,
                    )
                    // This p(true) pairs with the inner Y(), so the button that follows is emitted
                    // after the inner row and before the outer row's closing p(true).
                    composer.p(true)
                    val iconContent = b0.g_2.b(-1416085181, ExplorerItemContent(info, 2), composer)
                    // Here p is passed straight to m2_2.f as the click handler, with no stored
                    // wrapper. A new lambda object from the caller therefore reaches the button
                    // unchanged on each pass.
                    m2_2.f(p as () -> Unit, null, false, null, null, iconContent, composer, 196608, 30)
                    composer.p(true)
                }
            }

            // Tag 3: item is a path String and p a (String) -> Unit. The row shows a 22-size
            // tinted icon and a 10-wide spacer, then a weighted column with the name above the
            // full path, and then a trailing action button.
            3 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val base = f0.n_2.a
                    val paddedRow = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.e(base, 1.0f),
                        12,
                        9,
                    )
                    val verticalAlignment = f0.b_2.s
                    val rowPolicy = h0_2.b(z.l_2.a, verticalAlignment, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = f0.a_2.d(composer, paddedRow)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = D0.j.f
                    T.d_2.a0(composer, rowPolicy, setPolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, locals, setLocals)
                    val setKeyHash = D0.j.g
                    if (composer.O || composer.K() != keyHash) {
                        w1_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, rowModifier, setModifier)
                    val rowScope = k0_2.a
                    val icon = E6_2.a()
                    val tint = ScanProgress.iconTint
                    r1_2.a(icon, null, androidx.compose.foundation.layout.c_2.o(base, 22), tint, composer, 432, 0)
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.s(base, 10))
                    val weighted = rowScope.a(base, 1.0f, true)
                    // The column nests inside the row with the same Y(), setter and key-hash
                    // sequence, and it is closed by the first of the two p(true) calls below.
                    val columnPolicy = z.v_2.a(z.l_2.c, f0.b_2.u, composer, 0)
                    val innerKeyHash = composer.P
                    val innerLocals = composer.m()
                    val columnModifier = f0.a_2.d(composer, weighted)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, columnPolicy, setPolicy)
                    T.d_2.a0(composer, innerLocals, setLocals)
                    if (composer.O || composer.K() != innerKeyHash) {
                        w1_2.r(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, columnModifier, setModifier)
                    val path = item as String
                    // Only the last path segment is shown on top. For example,
                    // File("/sdcard/Music/song.mp3").name is "song.mp3", and "/sdcard/Music/"
                    // yields "Music" because the trailing slash is dropped. The root "/" yields an
                    // empty name.
                    val name = File(path).name
                    val textColor = ScanProgress.textPrimary
                    val weight = R0.k_2.m
                    z3.b(
                        name, null, textColor, X5_2.b(13), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199680, 0, 131026,
                    )
                    // The full, unshortened path is shown underneath in the secondary colour at
                    // size 10.
                    z3.b(
                        path, null, ScanProgress.textSecondary, X5_2.b(10), null, null, null, 0L, null, null, 0L, 2,
                        false, 1, 0, null, null, composer, 3072, 3120, 120818,
                    )
                    composer.p(true)
                    // U(-943662911) is paired with the p(false) after the stored-handler block.
                    // Each branch that stores a handler brackets it with its own key in the same
                    // way.
                    composer.U(-943662911)
                    val onSelect = p as (String) -> Unit
                    // Kotlin's infix or on Booleans evaluates both sides, so f(onSelect) and
                    // f(path) are both called on every pass, whatever the first one returns.
                    val changed = composer.f(onSelect) or composer.f(path)
                    var remembered: Any? = composer.K()
                    // A new ActionInvoker holding the callback, 2 and the path is built and passed
                    // to e0 when either input reports a change or K() returned T.l_2.a. Otherwise
                    // the object returned by K() is reused.
                    if (changed || remembered === T.l_2.a) {
                        remembered = ActionInvoker(onSelect, 2, path)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    m2_2.f(onClick, null, false, null, null, ListRowSlots.pathActionIcon, composer, 196608, 30)
                    composer.p(true)
                }
            }

            // Tag 4: item is a TrashEntry and p a (TrashEntry) -> Unit. The layout matches tag 3
            // without the leading icon and spacer. The weighted column shows the entry name and a
            // second line built from its category and size.
            4 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val base = f0.n_2.a
                    val paddedRow = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.c_2.e(base, 1.0f),
                        12,
                    )
                    val verticalAlignment = f0.b_2.s
                    val rowPolicy = h0_2.b(z.l_2.a, verticalAlignment, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = f0.a_2.d(composer, paddedRow)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setPolicy = D0.j.f
                    T.d_2.a0(composer, rowPolicy, setPolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, locals, setLocals)
                    val setKeyHash = D0.j.g
                    if (composer.O || composer.K() != keyHash) {
                        w1_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, rowModifier, setModifier)
                    val weighted = k0_2.a.a(base, 1.0f, true)
                    val columnPolicy = z.v_2.a(z.l_2.c, f0.b_2.u, composer, 0)
                    val innerKeyHash = composer.P
                    val innerLocals = composer.m()
                    val columnModifier = f0.a_2.d(composer, weighted)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, columnPolicy, setPolicy)
                    T.d_2.a0(composer, innerLocals, setLocals)
                    if (composer.O || composer.K() != innerKeyHash) {
                        w1_2.r(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, columnModifier, setModifier)
                    val entry = item as TrashEntry
                    val name = entry.name
                    val textColor = ScanProgress.textPrimary
                    val weight = R0.k_2.m
                    z3.b(
                        name, null, textColor, X5_2.b(13), null, weight, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, null, composer, 199680, 3120, 120786,
                    )
                    z3.b(
                        t0_2.n(entry.category.label, " \u00b7 ", formatBytes(entry.sizeBytes)),
                        null, ScanProgress.textSecondary, X5_2.b(12), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                    composer.p(true)
                    composer.U(-943261138)
                    val onAction = p as (TrashEntry) -> Unit
                    // Both f calls always run here too, so the stored handler is rebuilt when
                    // either the callback or the entry changes.
                    val changed = composer.f(onAction) or composer.f(entry)
                    var remembered: Any? = composer.K()
                    if (changed || remembered === T.l_2.a) {
                        // TrashEntryCallbackTask receives the callback, the entry and 0. The
                        // stored object then stands in for a () -> Unit click handler.
                        remembered = TrashEntryCallbackTask(onAction, entry, 0)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    m2_2.f(onClick, null, false, null, null, ListRowSlots.trashActionIcon, composer, 196608, 30)
                    composer.p(true)
                }
            }

            // Tag 5 reverses the roles of the fields: p is the PcExplorerState and item the
            // (String) -> Unit. An empty searchQuery emits nothing after the guard, not even the
            // U() group, so the clear button appears only once the query holds at least one
            // character.
            5 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else if ((p as PcExplorerState).searchQuery.length > 0) {
                    composer.U(484763985)
                    val onQueryChange = item as (String) -> Unit
                    val changed = composer.f(onQueryChange)
                    var remembered: Any? = composer.K()
                    if (changed || remembered === T.l_2.a) {
                        // The stored PresetSelectActions is keyed only on the callback and not on
                        // the query text. Typing therefore does not rebuild it.
                        remembered = PresetSelectActions(15, onQueryChange)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    m2_2.f(onClick, null, false, null, null, SearchSlots.clearQueryIcon, composer, 196608, 30)
                }
            }

            // Tag 6: item is the AppUiState and p the button's () -> Unit. The button is passed
            // enabled = false whenever isRunningAutoRulesNow is true, and its content is a
            // CleanerScreenContent built from the same state with tag 18.
            6 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val state = item as AppUiState
                    val enabled = !state.isRunningAutoRulesNow
                    val content = b0.g_2.b(325114422, CleanerScreenContent(state, 18), composer)
                    ActionButton.render(p as () -> Unit, null, enabled, 0L, null, content, composer, 196608, 26)
                }
            }

            // Tag 7: item is an X_2 whose value must be an S0.z_2, and p a k0.n_2. The modifier is
            // built by the androidx.compose.ui.focus a_2.a helper from p and the full-width base.
            7 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val fieldState = item as X_2
                    val value = fieldState.value as S0.z_2
                    val modifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.c_2.e(f0.n_2.a, 1.0f),
                        p as k0.n_2,
                    )
                    composer.U(-2110068184)
                    val changed = composer.f(fieldState)
                    var remembered: Any? = composer.K()
                    if (changed || remembered === T.l_2.a) {
                        // StateUpdater with tag 29 wraps the holder and becomes the value-change
                        // callback. It is rebuilt only when f(fieldState) reports a change or the
                        // slot still holds T.l_2.a.
                        remembered = StateUpdater(fieldState, 29)
                        composer.e0(remembered)
                    }
                    val onValueChange = remembered as (S0.z_2) -> Unit
                    composer.p(false)
                    W1_2.a(
                        value, onValueChange, modifier, false, false, null, null, null, null, null, null,
                        EditorComposables.textFieldSlot, null, false, null, null, null, true, 0, 0, null, null, null,
                        composer, 0, 12582960, 0, 8255480,
                    )
                }
            }

            // Tag 8: p is the current text as a String, and item a SearchState. As in tag 5, an
            // empty string emits nothing after the guard.
            8 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else if ((p as String).length > 0) {
                    composer.U(-1717954224)
                    val searchState = item as SearchState
                    val changed = composer.f(searchState)
                    var remembered: Any? = composer.K()
                    if (changed || remembered === T.l_2.a) {
                        // SearchAction with tag 1 wraps the search state and serves as the clear
                        // button's click handler. It is rebuilt when f(searchState) reports a
                        // change.
                        remembered = SearchAction(searchState, 1)
                        composer.e0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    m2_2.f(onClick, null, false, null, null, EditorComposables.clearIcon, composer, 196608, 30)
                }
            }

            else -> {
                // Every tag other than 0 through 8 lands here, including negative values. p is the
                // parent location String, which is appended to the label, and item is an X_2
                // holding the name String.
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = z.l_2.h(8)
                    val base = f0.n_2.a
                    // A single column with 8 spacing holds the label and the text field. Its only
                    // Y() is matched by the p(true) at the end of the branch.
                    val columnPolicy = z.v_2.a(spacing, f0.b_2.u, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val columnModifier = f0.a_2.d(composer, base)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, columnPolicy, D0.j.f)
                    T.d_2.a0(composer, locals, D0.j.e)
                    val setKeyHash = D0.j.g
                    if (composer.O || composer.K() != keyHash) {
                        w1_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, columnModifier, D0.j.d)
                    z3.b(
                        "Se crear\u00e1 dentro de: " + (p as String),
                        null, ScanProgress.textSecondary, X5_2.b(12), null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                    val nameState = item as X_2
                    val value = nameState.value as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                    // Unlike the other branches, there is no f() check here. The FilterValueSetter
                    // is created only when K() returns T.l_2.a, and once stored it is reused as is
                    // on later passes.
                    composer.U(1588352631)
                    var remembered: Any? = composer.K()
                    if (remembered === T.l_2.a) {
                        remembered = FilterValueSetter(nameState, 2)
                        composer.e0(remembered)
                    }
                    val onValueChange = remembered as (String) -> Unit
                    composer.p(false)
                    // The field shows the holder's current String and writes edits back through
                    // the stored setter. ShortcutKeys.namePlaceholder is passed as its placeholder
                    // slot.
                    W1_2.b(
                        value, onValueChange, fillWidth, false, false, null, null, ShortcutKeys.namePlaceholder,
                        null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null,
                        composer, 12583344, 12582912, 0, 8257400,
                    )
                    // This call closes the column opened by the Y() above, so the label and the
                    // field both belong to it.
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
