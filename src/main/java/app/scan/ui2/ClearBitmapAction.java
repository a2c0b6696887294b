/*
 * A no-argument callback that handles a dismiss request in two steps. While the flag state is true
 * and the bitmap state holds a bitmap, it only sets the flag to false; otherwise it calls
 * onDismiss. Nothing happens when disabled is true, and every variant runs the same logic.
 */
package app.scan.ui2;

import android.graphics.Bitmap;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearBitmapAction implements Function0 {
    /**
     * Picks a switch branch. Values 0 to 3 and any other value reach identical code.
     */
    public final int variant;
    public final boolean disabled;
    public final Function0 onDismiss;
    public final MutableState flagState;
    public final MutableState bitmapState;

    public ClearBitmapAction(boolean disabled, Function0 onDismiss, MutableState flagState, MutableState bitmapState, int variant) {
        this.variant = variant;
        this.disabled = disabled;
        this.onDismiss = onDismiss;
        this.flagState = flagState;
        this.bitmapState = bitmapState;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Example: with the flag true and a bitmap present, the first call clears the
                // flag. A second call then reads false and invokes onDismiss. The bitmap state is
                // only read when the flag is true.
                if (!disabled) {
                    MutableState flagState = this.flagState;
                    // Clear the flag first while a bitmap is shown, otherwise dismiss
                    if ((Boolean) flagState.getValue() && (Bitmap) bitmapState.getValue() != null) {
                        flagState.setValue(Boolean.FALSE);
                    } else {
                        onDismiss.invoke();
                    }
                }
                return Unit.INSTANCE;
            default:
                if (!disabled) {
                    MutableState flagState = this.flagState;
                    if ((Boolean) flagState.getValue() && (Bitmap) bitmapState.getValue() != null) {
                        flagState.setValue(Boolean.FALSE);
                    } else {
                        onDismiss.invoke();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
