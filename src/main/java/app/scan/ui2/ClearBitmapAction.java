package app.scan.ui2;

import android.graphics.Bitmap;
import app.explorer.PageLibraryScreens;

public final class ClearBitmapAction implements k5.a_2 {
    public final int variant;
    public final boolean disabled;
    public final k5.a_2 onDismiss;
    public final T.X_2 flagState;
    public final T.X_2 bitmapState;

    public ClearBitmapAction(boolean disabled, k5.a_2 onDismiss, T.X_2 flagState, T.X_2 bitmapState, int variant) {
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
                PageLibraryScreens.handleDismiss(disabled, onDismiss, this.flagState, bitmapState);
                return V4.n_2.a;
            case 1:
                PageLibraryScreens.handleDismiss(disabled, onDismiss, this.flagState, bitmapState);
                return V4.n_2.a;
            case 2:
                PageLibraryScreens.handleDismiss(disabled, onDismiss, this.flagState, bitmapState);
                return V4.n_2.a;
            case 3:
                if (!disabled) {
                    T.X_2 flagState = this.flagState;
                    // Clear the flag first while a bitmap is shown, otherwise dismiss
                    if ((Boolean) flagState.getValue() && (Bitmap) bitmapState.getValue() != null) {
                        flagState.setValue(Boolean.FALSE);
                    } else {
                        onDismiss.invoke();
                    }
                }
                return V4.n_2.a;
            default:
                if (!disabled) {
                    T.X_2 flagState = this.flagState;
                    if ((Boolean) flagState.getValue() && (Bitmap) bitmapState.getValue() != null) {
                        flagState.setValue(Boolean.FALSE);
                    } else {
                        onDismiss.invoke();
                    }
                }
                return V4.n_2.a;
        }
    }
}
