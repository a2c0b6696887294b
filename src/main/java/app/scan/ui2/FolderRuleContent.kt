/*
 * Renders the form for a custom folder rule: a title row with a rule icon, a description, a folder
 * text field, a scrollable row of chips built from keywords, file-name and target-folder fields,
 * and a full-width save button. Each text field shows its T.X_2 state's value and gets a
 * TextStateUpdater that is created and passed to composer.e0 only when composer.K() yields the
 * T.l_2.a marker, so later invocations reuse the same updater. Chip and save actions follow the
 * same pattern, but are also rebuilt when their source string or onRuleChanged changes. The save
 * action receives onRuleChanged and all four states, and this class never calls onRuleChanged
 * itself.
 */
package app.scan.ui2

import H3.o8
import components.BCloudCard
import components.ChipLabel
import forms.TextStateUpdater
import theme.AppColors

/**
 * Variant 0 draws the content of the custom folder rule card; any other variant
 * wraps a variant 0 instance in a BCloudCard.
 */
class FolderRuleContent(
    val onRuleChanged: (String, String, String, String) -> Unit,
    val folderState: T.X_2<String>,
    val keywords: List<String>,
    val keywordState: T.X_2<String>,
    val fileNameState: T.X_2<String>,
    val targetFolderState: T.X_2<String>,
    val variant: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Both branches use the same skip test, which returns Unit either way. With changedFlags 16,
     * 16 and 0x11 is 16, so composer.O() replaces drawing whenever composer.B() is true. With 17
     * the masked value is 17, so the body runs regardless of composer.B().
     */
    override fun invoke(receiver: Any?, composerObject: Any?, changedFlags: Any?): Any? {
        // Only 0 draws the form. Every other value, negative ones included, takes the else branch
        // and reaches the form through one extra, nested instance.
        when (variant) {
            0 -> {
                val composer = composerObject as T.p_2
                val changed = (changedFlags as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // Alignment f0.b_2.s and spacing from smallGap 8 feed titleRowPolicy. smallGap
                    // is reused later for the gaps after the folder and file-name fields.
                    val centerVertically = f0.b_2.s
                    val smallGap = 8f
                    val titleSpacing = z.l_2.h(smallGap)
                    val modifier = f0.n_2.a
                    val titleRowPolicy = z.h0_2.b(titleSpacing, centerVertically, composer, 54)
                    val titleKeyHash = composer.P
                    val titleLocals = composer.m()
                    val titleModifier = f0.a_2.d(composer, modifier)
                    val constructor = D0.j.b
                    // The title row is emitted between this composer.Y() and the composer.p(true)
                    // after the title text. Only the icon and the title text fall inside that
                    // span; the description and everything below it come after.
                    composer.Y()
                    // composer.O picks between composer.l(constructor) and composer.h0(). The same
                    // flag also forces the key-hash write below, and the chip row repeats this
                    // sequence with its own policy, locals and modifier.
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = D0.j.f
                    T.d_2.a0(composer, titleRowPolicy, setMeasurePolicy)
                    val setLocals = D0.j.e
                    T.d_2.a0(composer, titleLocals, setLocals)
                    val setKeyHash = D0.j.g
                    // titleKeyHash was read from composer.P before the row began. It is written
                    // when composer.O is set or when composer.K() no longer equals it; otherwise
                    // the write is skipped.
                    if (composer.O || composer.K() != titleKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(titleKeyHash, composer, titleKeyHash, setKeyHash)
                    }
                    val setModifier = D0.j.d
                    T.d_2.a0(composer, titleModifier, setModifier)

                    // Rule icon vector, built once and cached
                    var ruleIcon = G3.u5_2.a
                    // G3.u5_2.a is a static slot shared by every FolderRuleContent. The path is
                    // built only by the first invocation that finds it null, and every later one
                    // reuses the stored vector. Editing the path therefore has no visible effect
                    // while a vector is already stored.
                    if (ruleIcon == null) {
                        val builder = s0.c_2("AutoMirrored.Rounded.Rule", true)
                        val black = m0.t_2.b
                        val fill = m0.U_2(black)
                        val path = C.w_2.f(15.83f, 10.29f, -2.12f, -2.12f)
                        path.f(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
                        path.j(0.0f, 0.0f)
                        path.f(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                        path.j(1.41f, 1.41f)
                        path.j(3.54f, -3.54f)
                        path.f(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                        path.j(0.0f, 0.0f)
                        path.f(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
                        path.j(-4.24f, 4.24f)
                        path.e(16.85f, 10.68f, 16.22f, 10.68f, 15.83f, 10.29f)
                        path.d()
                        path.k(10.0f, 7.0f)
                        path.g(3.0f)
                        path.e(2.45f, 7.0f, 2.0f, 7.45f, 2.0f, 8.0f)
                        path.q(0.0f)
                        path.f(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.h(7.0f)
                        path.f(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.q(0.0f)
                        path.e(11.0f, 7.45f, 10.55f, 7.0f, 10.0f, 7.0f)
                        C.w_2.t(path, 20.29f, 12.71f, 20.29f, 12.71f)
                        path.f(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        path.i(17.0f, 14.59f)
                        path.j(-1.88f, -1.88f)
                        path.f(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        path.j(0.0f, 0.0f)
                        path.f(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        path.i(15.59f, 16.0f)
                        path.j(-1.88f, 1.88f)
                        path.f(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        path.j(0.0f, 0.0f)
                        path.f(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        path.i(17.0f, 17.41f)
                        path.j(1.88f, 1.88f)
                        path.f(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        path.j(0.0f, 0.0f)
                        path.f(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        path.i(18.41f, 16.0f)
                        path.j(1.88f, -1.88f)
                        path.e(20.68f, 13.73f, 20.68f, 13.1f, 20.29f, 12.71f)
                        path.d()
                        path.k(10.0f, 15.0f)
                        path.g(3.0f)
                        path.f(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                        path.q(0.0f)
                        path.f(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.h(7.0f)
                        path.f(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.q(0.0f)
                        path.e(11.0f, 15.45f, 10.55f, 15.0f, 10.0f, 15.0f)
                        path.d()
                        // The builder receives path.i with a fill made from m0.t_2.b, and
                        // builder.b() yields the vector that is kept in the slot.
                        s0.c_2.a(builder, path.i, fill)
                        ruleIcon = builder.b()
                        G3.u5_2.a = ruleIcon
                    }
                    // The icon is drawn with AppColors.accent, ahead of the title text in the same
                    // row.
                    Q.r1_2.a(ruleIcon, null, null, AppColors.accent, composer, 48, 4)
                    val titleColor = AppColors.textPrimary
                    val semiBold = R0.k_2.n
                    // The title uses size 14, semiBold and AppColors.textPrimary. Both body texts
                    // below use size 11 and AppColors.textSecondary.
                    Q.z3.b("Crear regla personalizada de carpeta", null, titleColor, H3.X5_2.b(14), null, semiBold, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131026)
                    composer.p(true)
                    // The gaps down the form, in order, are 4 here, largeGap 10 after the
                    // description, smallGap 8 after the folder field, chipGap 6 after the chips, 8
                    // after the file-name field and largeGap 10 before the button.
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                    val bodyColor = AppColors.textSecondary
                    Q.z3.b("Combina carpeta de origen + palabras detectadas en el nombre o texto OCR para mover im\u00e1genes a tu propia carpeta.",
                            null, bodyColor, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 3078, 0, 131058)
                    val largeGap = 10f
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, largeGap))

                    val folderValue = folderState.value
                    val folderModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // Each field brackets its callback lookup between its own composer.U key and
                    // composer.p(false). The chip loop, each chip and the save action follow the
                    // same bracket, so any new lookup should keep one composer.p(false) per
                    // composer.U.
                    composer.U(209369765)
                    var folderChange = composer.K()
                    val empty = T.l_2.a
                    // This test depends only on the marker, with no composer.f check on
                    // folderState. The file-name and target-folder updaters below are built the
                    // same way.
                    if (folderChange === empty) {
                        folderChange = TextStateUpdater(folderState, 26)
                        composer.e0(folderChange)
                    }
                    val onFolderChange = folderChange as Function1<*, *>
                    composer.p(false)
                    // The three text fields share one argument pattern. They differ only in value,
                    // update callback, modifier and their FolderRuleSlots label.
                    Q.W1_2.b(folderValue, onFolderChange, folderModifier, false, false, null, FolderRuleSlots.folderLabel, null, null, null, null, null, null, false,
                            null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, smallGap))
                    Q.z3.b("Origen de la imagen", null, bodyColor, H3.X5_2.b(11), null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3078, 0, 131058)

                    // Horizontally scrollable row of source chips
                    val chipRowScroll = o8.a(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), o8.b(composer))
                    val chipGap = 6f
                    // Chips are spaced by chipGap 6 and aligned with f0.b_2.r, whereas the title
                    // row uses f0.b_2.s with smallGap 8.
                    val chipRowPolicy = z.h0_2.b(z.l_2.h(chipGap), f0.b_2.r, composer, 6)
                    val chipKeyHash = composer.P
                    val chipLocals = composer.m()
                    val chipModifier = f0.a_2.d(composer, chipRowScroll)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, chipRowPolicy, setMeasurePolicy)
                    T.d_2.a0(composer, chipLocals, setLocals)
                    if (composer.O || composer.K() != chipKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(chipKeyHash, composer, chipKeyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, chipModifier, setModifier)
                    // One composer.U bracket wraps the whole loop and is closed by the
                    // composer.p(false) after it. The composer.p(true) that follows then ends the
                    // chip row opened by composer.Y(). An empty keywords list still emits the
                    // empty row.
                    composer.U(-1636154375)
                    for (source in keywords) {
                        // Selection is plain string equality with keywordState.value. If keywords
                        // holds the same text twice, both chips show as selected. If the value
                        // matches no entry, no chip is selected.
                        val selected = keywordState.value == source
                        composer.U(-1470073018)
                        // When composer.f(source) reports true, or the slot holds the marker, a
                        // new SelectOptionAction is built, so every chip's action carries its own
                        // source string.
                        val sourceChanged = composer.f(source)
                        var select = composer.K()
                        if (sourceChanged || select === empty) {
                            select = SelectOptionAction(source, keywordState, 1)
                            composer.e0(select)
                        }
                        val onSelect = select as Function0<*>
                        composer.p(false)
                        // The chip's label is ChipLabel(source, 4), wrapped by b0.g_2.b. selected
                        // and onSelect are passed first.
                        Q.V_2.a(selected, onSelect, b0.g_2.b(967407125, ChipLabel(source, 4), composer), null, false, null, null, null,
                                null, null, null, null, composer, 384, 0, 4088)
                    }
                    composer.p(false)
                    composer.p(true)
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, chipGap))

                    val fileNameValue = fileNameState.value
                    val fileNameModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    composer.U(209414441)
                    var fileNameChange = composer.K()
                    if (fileNameChange === empty) {
                        fileNameChange = TextStateUpdater(fileNameState, 27)
                        composer.e0(fileNameChange)
                    }
                    val onFileNameChange = fileNameChange as Function1<*, *>
                    composer.p(false)
                    Q.W1_2.b(fileNameValue, onFileNameChange, fileNameModifier, false, false, null, FolderRuleSlots.fileNameLabel, null, null, null, null, null, null, false,
                            null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, smallGap))

                    val targetFolderValue = targetFolderState.value
                    val targetFolderModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    composer.U(209429863)
                    var targetFolderChange = composer.K()
                    if (targetFolderChange === empty) {
                        targetFolderChange = TextStateUpdater(targetFolderState, 28)
                        composer.e0(targetFolderChange)
                    }
                    val onTargetFolderChange = targetFolderChange as Function1<*, *>
                    composer.p(false)
                    Q.W1_2.b(targetFolderValue, onTargetFolderChange, targetFolderModifier, false, false, null, FolderRuleSlots.targetFolderLabel, null, null, null, null, null, null, false,
                            null, null, null, true, 0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, largeGap))

                    composer.U(209442871)
                    // The save action is rebuilt when composer.f(onRuleChanged) reports true, so a
                    // new callback from the parent reaches the button. The four states are passed
                    // as objects, not their current values.
                    val callbackChanged = composer.f(onRuleChanged)
                    var save = composer.K()
                    if (callbackChanged || save === empty) {
                        save = SaveFolderRuleAction(onRuleChanged, folderState, keywordState, fileNameState, targetFolderState)
                        composer.e0(save)
                    }
                    val onSave = save as Function0<*>
                    composer.p(false)
                    val saveModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // The button's colours come from AppColors.primary and m0.t_2.c. Its content,
                    // label included, is FolderRuleSlots.saveButtonContent rather than text set
                    // here.
                    Q.m2_2.b(onSave, saveModifier, false, null, Q.s_2.a(AppColors.primary, m0.t_2.c, 0L, 0L, composer, 12), null, null, null,
                            null, FolderRuleSlots.saveButtonContent, composer, 805306416, 492)
                }
            }
            else -> {
                val composer = composerObject as T.p_2
                val changed = (changedFlags as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    // A new FolderRuleContent with variant 0 is built on every run that is not
                    // skipped. Every field except variant is forwarded unchanged, and the instance
                    // is handed to BCloudCard through b0.g_2.b.
                    BCloudCard(null, 0L, 0L, b0.g_2.b(-1056124307, FolderRuleContent(onRuleChanged, folderState, keywords, keywordState, fileNameState, targetFolderState, 0), composer), composer, 3072,
                            7)
                }
            }
        }
        return Unit
    }
}
