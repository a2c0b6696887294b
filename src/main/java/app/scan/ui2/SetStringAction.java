package app.scan.ui2;

public final class SetStringAction
implements k5.Function0 {
    public final String value;
    public final T.MutableState state;
    public final int kind;

    @Override
    public final Object invoke() {
        // Both branches perform the same write. Every kind, including 0, stores the captured
        // string again on each call.
        switch (this.kind) {
            default: {
                this.state.setValue(this.value);
                return V4.Unit.INSTANCE;
            }
            case 0: 
        }
        this.state.setValue(this.value);
        return V4.Unit.INSTANCE;
    }

    public SetStringAction(String string, T.MutableState mutableState, int n9) {
        this.kind = n9;
        this.value = string;
        this.state = mutableState;
    }
}
