/*
 * Replays ActionButton.shapedButton with six captured values each time Compose invokes it: a click
 * callback, a modifier, an enabled flag, a long, padding values and a three-argument content
 * lambda. Two masks are stored as well. The composer is passed straight through. The changed mask
 * is derived from flags with its lowest bit set, and mask is forwarded unchanged as the extra
 * mask.
 */
package app.scan.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.PaddingValues;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeFileAction implements Function2 {
    public final Function0 action;
    public final Modifier modifier;
    public final boolean enabled;
    public final long timeout;
    public final PaddingValues shape;
    public final Function3 onClick;
    public final int flags;
    public final int mask;

    /**
     * Each argument is stored by position, so the first becomes action and the last two become
     * flags and mask, whatever the parameters are called.
     */
    public ComposeFileAction(Function0 onLowMemory, Modifier onTrimMemory, boolean onConfigurationChanged, long onDestroy, PaddingValues content, Function3 handleOnServerOutput, int externalCancel, int managerEntry) {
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
        // Only the stored flags feed the changed mask; the second argument is just cast-checked to
        // be an Integer and otherwise ignored.
        int internalState = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Function0 clickAction = action;
        Modifier modifier = this.modifier;
        boolean isEnabled = enabled;
        long time = timeout;
        PaddingValues shape = this.shape;
        Function3 onClick = this.onClick;
        int extraFlags = mask;
        ActionButton.shapedButton(clickAction, modifier, isEnabled, time, shape, onClick, composer2, internalState, extraFlags);
        return Unit.INSTANCE;
    }


}
