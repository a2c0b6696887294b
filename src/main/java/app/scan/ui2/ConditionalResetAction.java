package app.scan.ui2;

import app.explorer.TrashScreenKt2;

public final class ConditionalResetAction
implements k5.Function0 {
    public final int kind;
    public final k5.Function0 action;
    public final T.MutableState flagState;
    public final T.MutableState valueState;
    public final T.MutableState textState;

    @Override
    public final Object invoke() {
        // Kind 0 undoes one layer per call. It first clears flagState; otherwise it clears
        // valueState and the text. Only when both are already false does it run action.
        switch (this.kind) {
            case 0: {
                m0.v_2 filter = PageComposables.grayscaleFilter;
                if ((Boolean)this.flagState.getValue()) {
                    this.flagState.setValue(Boolean.FALSE);
                    return V4.Unit.INSTANCE;
                }
                if ((Boolean)this.valueState.getValue()) {
                    this.valueState.setValue(Boolean.FALSE);
                    this.textState.setValue("");
                } else {
                    this.action.invoke();
                }
                return V4.Unit.INSTANCE;
            }
        }
        // Any other kind clears everything in one call and always runs action afterwards.
        this.flagState.setValue(Boolean.FALSE);
        TrashScreenKt2.resetSelection(this.valueState, this.textState);
        this.action.invoke();
        return V4.Unit.INSTANCE;
    }

    public ConditionalResetAction(k5.Function0 clickAction, T.MutableState mutableState, T.MutableState mutableState2, T.MutableState mutableState3, int n9) {
        this.kind = n9;
        this.action = clickAction;
        this.flagState = mutableState;
        this.valueState = mutableState2;
        this.textState = mutableState3;
    }
}
