/*
 * Recomposes one of two rows built from a pair of captured strings. Kind 0 calls
 * FileScreenKt.InfoRow and any other kind calls FileScreenKt.StatRow. The Compose runtime Composer
 * is used directly, and the changed mask comes from updateChangedFlags after bit 0 is set.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringPairComposable implements Function2 {

    public final int kind;

    public final String first;

    public final String second;

    public final int changed;

    /**
     * The constructor order is changed, kind, first, second, and the two strings reach the row in
     * that same order.
     */
    public StringPairComposable(int changed, int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FileScreenKt.InfoRow(this.first, this.second, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FileScreenKt.StatRow(this.first, this.second, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
