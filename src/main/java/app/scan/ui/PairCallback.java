package app.scan.ui;

public final class PairCallback implements k5.a_2 {

    public final int kind;

    public final k5.a_2 first;

    public final k5.a_2 second;

    public PairCallback(k5.a_2 first, k5.a_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Runs the first callback, or the second one when the first is missing.
                k5.a_2 primary = this.first;
                if (primary == null) {
                    k5.a_2 fallback = this.second;
                    if (fallback != null) {
                        fallback.invoke();
                    }
                } else {
                    primary.invoke();
                }
                return V4.n_2.a;
            case 1:
                // Kinds 1 and above run both callbacks, first and then second. Neither may be
                // null, and if first throws, second never runs.
                this.first.invoke();
                this.second.invoke();
                return V4.n_2.a;
            default:
                this.first.invoke();
                this.second.invoke();
                return V4.n_2.a;
        }
    }
}
