package app.scan.ui;

public final class StringPairComposable implements k5.e_2 {

    public final int kind;

    public final String first;

    public final String second;

    public final int changed;

    public StringPairComposable(int changed, int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is never read here. Kind 0 draws InfoRow and any other kind StatRow,
        // both with the low bit of changed set.
        switch (this.kind) {
            case 0:
                T.p_2 composer = (T.p_2) obj;
                int changed = T.d_2.e0(this.changed | 1);
                FileScreenKt.InfoRow(this.first, this.second, composer, changed);
                return V4.n_2.a;
            default:
                T.p_2 composer2 = (T.p_2) obj;
                int changed2 = T.d_2.e0(this.changed | 1);
                FileScreenKt.StatRow(this.first, this.second, composer2, changed2);
                return V4.n_2.a;
        }
    }
}
