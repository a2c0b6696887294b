/*
 * Attaches scroll behaviour to a modifier and remembers a ScrollState across compositions. Both
 * modifier helpers wrap mod through ComposedModifiers.composed with a g_2 element built from the
 * given state. rememberScrollState keeps its initializer in the composer's remembered slot and
 * passes it with ScrollState.saver to SaveableRemember.rememberSaveable.
 */
package app.explorer;

import app.actions.ClickAction;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.saveable.Saver;
import app.scroll.ScrollState;
import app.scroll.ScrollStateInitializer;
import app.ui.ComposedModifiers;
import app.ui.Modifier;

public abstract class ScrollModifiers {
    /** Returns [this] modified to be scrollable */
    public static Modifier scrollableModifier(Modifier mod, ScrollState state) {
        // Differs from reverseScrollableModifier only in the last g_2 flag, false here.
        return ComposedModifiers.composed(mod, new androidx.compose.foundation.g_2(state, false, null, true, false));
    }

    /** Creates and remembers a [ScrollState] */
    public static final ScrollState rememberScrollState(Composer $composer) {
        // An empty inputs array gives rememberSaveable no keys that could change between
        // compositions.
        Object[] args = new Object[0];
        Saver saver = ScrollState.saver;
        boolean changed = $composer.changedInt(0);
        Object it = $composer.rememberedValue();
        // The initializer is rebuilt only on a reported change or when the slot still holds
        // ComposerEmpty.VALUE; otherwise the stored instance is reused.
        if (changed || it == ComposerEmpty.VALUE) {
            it = new ScrollStateInitializer(0);
            $composer.updateRememberedValue(it);
        }
        return (ScrollState) SaveableRemember.rememberSaveable(args, saver, null, (ClickAction) it, $composer, 0, 4);
    }

    public static Modifier reverseScrollableModifier(Modifier mod, ScrollState state) {
        // Same as scrollableModifier except the last g_2 flag is true.
        return ComposedModifiers.composed(mod, new androidx.compose.foundation.g_2(state, false, null, true, true));
    }
}
