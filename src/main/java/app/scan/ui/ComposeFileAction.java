package app.scan.ui;

import app.compose.ComposeUpdater;
import app.function.ContentRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards all captured values to the shaped button in constructor order.
 */
public final class ComposeFileAction implements Function2 {
    public final Function0 action;
    public final Modifier modifier;
    public final boolean enabled;
    public final long timeout;
    public final z.c0_2 shape;
    public final ContentRenderer onClick;
    public final int flags;
    public final int mask;

    public ComposeFileAction(Function0 onLowMemory, Modifier onTrimMemory, boolean onConfigurationChanged, long onDestroy, z.c0_2 content, ContentRenderer handleOnServerOutput, int externalCancel, int managerEntry) {
        action = onLowMemory;
        modifier = onTrimMemory;
        enabled = onConfigurationChanged;
        timeout = onDestroy;
        shape = content;
        onClick = handleOnServerOutput;
        flags = externalCancel;
        mask = managerEntry;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        // flags supplies the changed flags with the low bit forced on; mask goes through untouched
        // as the extra flags. The unused second argument must still be an Integer, or the cast
        // throws.
        int internalState = ComposeUpdater.updateChangedFlags(flags | 1);
        Function0 clickAction = action;
        Modifier modifier = this.modifier;
        boolean isEnabled = enabled;
        long time = timeout;
        z.c0_2 shape = this.shape;
        ContentRenderer onClick = this.onClick;
        int extraFlags = mask;
        ActionButton.shapedButton(clickAction, modifier, isEnabled, time, shape, onClick, composer2, internalState, extraFlags);
        return Unit.INSTANCE;
    }


}
