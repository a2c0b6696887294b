/*
 * Holds the arguments of one LabeledRow or StatCard call so the call can be replayed with the same
 * values when its scope recomposes.
 */
package app.scan.ui2;

import app.explorer.OptimizerScreensKt;

/**
 * Restart lambda for two composables that share one argument layout. Kind 0 calls LabeledRow with
 * content as a click action, and any other kind calls StatCard with content cast to androidx.compose.ui.Modifier.
 */
public final class ComposableTextContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final String tag;
    public final long size;
    /**
     * Typed per kind: a Function0 for kind 0 and a Modifier otherwise; the wrong type for the kind
     * fails with ClassCastException in invoke.
     */
    public final Object content;
    /**
     * Changed flags from the original call, reused for every replay.
     */
    public final int flags;

    public ComposableTextContent(String text, String tag, long size, Object content, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.tag = tag;
        this.size = size;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                ((Integer) p1).intValue();
                // Bit 0 is set on the saved flags before updateChangedFlags, and the result is
                // passed as LabeledRow's flags.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OptimizerScreensKt.LabeledRow(this.text, this.tag, this.size, (kotlin.jvm.functions.Function0)this.content, (androidx.compose.runtime.Composer)p0, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) p1).intValue();
                // Same flag handling as kind 0, here for StatCard.
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OptimizerScreensKt.StatCard(this.text, this.tag, this.size, (androidx.compose.ui.Modifier)this.content, (androidx.compose.runtime.Composer)p0, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
