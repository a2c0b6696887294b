/*
 * Draws one card per lazy list position for one of two item kinds, chosen by variant. Variant 0
 * reads CustomFolderRule values and shows them through RuleItemContent. Variant 1 reads
 * ImageClassificationSuggestion values and shows them through ImageSuggestionCard. Both kinds
 * share the same star-projected list, click and toggle fields, so only the cast in each branch
 * fixes the element type. Each branch runs the same changed-flag check before drawing.
 */
package app.scan.ui2

import app.scan.ui.FileScreenKt
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion

/** Lazy list items for custom folder rules (variant 0) and image classification suggestions (variant 1). */
class RuleSuggestionItems private constructor(
    val variant: Int,
    val rules: List<*>,
    val onRuleClick: Function1<*, *>,
    val onRuleToggle: Function2<*, *, *>,
) : (androidx.compose.foundation.lazy.a_2, Int, T.p_2, Int) -> Unit {
    /**
     * This constructor takes the click callback before the toggle and selects variant 1. The other
     * lists the toggle first and selects variant 0, so the argument order at the call site decides
     * which card type is drawn.
     */
    constructor(
        rules: List<*>,
        onRuleClick: Function1<*, *>,
        onRuleToggle: Function2<*, *, *>,
    ) : this(
        1,
        rules,
        onRuleClick,
        onRuleToggle
    )

    constructor(
        rules: List<*>,
        onRuleToggle: Function2<*, *, *>,
        onRuleClick: Function1<*, *>,
    ) : this(
        0,
        rules,
        onRuleClick,
        onRuleToggle
    )

    override fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: T.p_2,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
                if ((dirtyWithIndex and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    // For variant 0 the list must hold CustomFolderRule values, because any other
                    // element type throws ClassCastException here.
                    val rule = rules[index] as CustomFolderRule
                    composer.U(-1746681656)
                    // An enabled rule passes the primary color with 0.45f through m0.t_2.b as the
                    // card color, and a disabled rule uses surfaceVariant.
                    FileScreenKt.SectionCard(
                        null,
                        if (rule.enabled) m0.t_2.b(0.45f, ColorPalette.primary) else ColorPalette.surfaceVariant,
                        0L,
                        b0.g_2.b(1990205190, RuleItemContent(rule, onRuleToggle, onRuleClick, 2, false), composer),
                        composer,
                        3072,
                        5,
                    )
                    composer.p(false)
                }
            }
            else -> {
                // Same flag check as in the variant 0 branch.
                val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
                val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
                if ((dirtyWithIndex and 0x93) == 146 && composer.B()) {
                    composer.O()
                } else {
                    val suggestion = rules[index] as ImageClassificationSuggestion
                    composer.U(-1764659269)
                    val isCustomRule = suggestion.customRuleName != null
                    // A suggestion with a customRuleName uses accent. Otherwise the color comes
                    // from the suggested folder's colorHex through m0.M.d.
                    val color = if (isCustomRule) ColorPalette.accent else m0.M.d(suggestion.suggestedFolder.colorHex)
                    FileScreenKt.SectionCard(
                        null,
                        0L,
                        0L,
                        b0.g_2.b(
                            -1102443064,
                            ImageSuggestionCard(suggestion, color, onRuleClick, isCustomRule, onRuleToggle),
                            composer,
                        ),
                        composer,
                        3072,
                        7,
                    )
                    composer.p(false)
                }
            }
        }
    }
}
