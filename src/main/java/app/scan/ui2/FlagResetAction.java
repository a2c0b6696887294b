package app.scan.ui2;

import app.explorer.ExplorerItemViews;
import app.explorer.FileCardUtils;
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
                ExplorerItemViews.setSelectedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                ExplorerItemViews.setSelectedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                ExplorerItemViews.setSelectedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                ExplorerItemViews.setSelectedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            // Modes 4–15 reset the dialog visibility.
            case 4:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 9:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 14:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                ExplorerItemViews.setDialogVisible(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            // Modes 16–25, and through default every other value, reset the checked state.
            case 16:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 20:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 21:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 22:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 23:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 24:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            case 25:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                FileCardUtils.setCheckedState(this.flag, false);
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
