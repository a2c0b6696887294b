/*
 * Composable slot for a dialog button: on each composition it remembers a DismissDialogAction
 * built from the captured action and state, then passes that handler and a fixed label to
 * Q.m2_2.i. Kind 0 builds DismissDialogAction kind 4 and uses TextButtonLabels.label. Any other
 * kind builds kind 5 and uses DialogButtonLabels.label. Each branch uses its own replace-group
 * key, so the remembered slots of the two branches stay apart.
 */
package app.scan.ui2;

public final class ComposableActionSlot implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the first branch; every other value selects the second.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Handed unchanged to each DismissDialogAction the slot builds.
     */
    public final androidx.compose.runtime.MutableState state;

    public ComposableActionSlot(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    // Flags equal to 2 with a skipping composer mean nothing changed, so the
                    // remembered handler is left as it was.
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // Each branch opens its own constant-keyed group, and composer.endReplaceGroup()
                        // closes it once the remembered handler is settled.
                        composer.startReplaceGroup(1488153357);
                        boolean changedInstance = composer.changed(this.action);
                        Object rememberedValue = composer.rememberedValue();
                        // Rebuild the click handler only when the action changed.
                        if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            rememberedValue = new DismissDialogAction(this.action, this.state, 4);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        composer.endReplaceGroup();
                        // The remembered handler is passed instead of building a new one, so the
                        // button keeps one click lambda across recompositions until the action
                        // changes.
                        Q.m2_2.i((kotlin.jvm.functions.Function0)rememberedValue, null, false, null, null, null, null, null, null, TextButtonLabels.label, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // Different group key from kind 0, matching this branch's own remember
                        // slot.
                        composer.startReplaceGroup(-334224446);
                        boolean changedInstance = composer.changed(this.action);
                        Object rememberedValue = composer.rememberedValue();
                        // Same rule as kind 0: rebuild only when the action changed or nothing was
                        // stored yet.
                        if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            // Kind 5 tells this handler apart from the kind 4 one built by the
                            // first branch.
                            rememberedValue = new DismissDialogAction(this.action, this.state, 5);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        composer.endReplaceGroup();
                        // Only the handler and the label differ from the kind 0 call; the flag and
                        // mask arguments are identical.
                        Q.m2_2.i((kotlin.jvm.functions.Function0)rememberedValue, null, false, null, null, null, null, null, null, DialogButtonLabels.label, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
