package app.scan.ui;

public final class OptionalCallback implements k5.a_2 {

    public final int kind;

    public final k5.a_2 callback;

    public OptionalCallback(k5.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                k5.a_2 action = this.callback;
                // Only kind 0 accepts a null callback. Kinds 1 and above invoke it directly and
                // throw on null.
                if (action != null) {
                    action.invoke();
                }
                return V4.n_2.a;
            case 1:
                this.callback.invoke();
                return V4.n_2.a;
            default:
                this.callback.invoke();
                return V4.n_2.a;
        }
    }
}
