package app.scan.ui2;

import app.explorer.ExplorerItemViewsKt;
import app.explorer.FileCardUtilsKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps a callback so it first resets a single Boolean flag to false, then
 * invokes it and returns kotlin.Unit.
 */
public final class FlagResetAction implements Function0 {

    /**
     * Modes 0–3 clear the flag through setSelectedState and 4–15 through setDialogVisible. Mode 16
     * or any other value, negatives included, goes through setCheckedState. Within a group the
     * mode changes nothing.
     */
    public final int mode;
    public final Function0 callback;
    public final MutableState flag;

    /**
     * The callback runs once per call, always after the reset.
     */
    public FlagResetAction(final Function0 callback, final MutableState flag, final int mode) {
        this.mode = mode;
        this.callback = callback;
        this.flag = flag;
    }

    /**
     * Every branch clears the flag before running the callback. A callback that sets the flag
     * again keeps that value, and the flag is already false if the callback throws.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Modes 0–3 reset the selected state.
            case 0:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            // Modes 4–15 reset the dialog visibility.
            case 4:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 9:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 14:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                return Unit.INSTANCE;
            // Modes 16–25, and through default every other value, reset the checked state.
            case 16:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 20:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 21:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 22:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 23:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 24:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 25:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                FileCardUtilsKt.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
