package app.scan.ui2;

import app.ui.theme.ColorPalette;
import com.solvinia.optimizer.data.model.StorageModelsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the red warning line for a permanent delete, with sizeBytes shown through
 * StorageModelsKt.formatBytes.
 */
public final class PermanentDeleteConfirm implements Function2 {
    public final long sizeBytes;

    public PermanentDeleteConfirm(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        T.p_2 composer2 = (T.p_2) composer;
        // If the low two bits of changed equal 2 and composer2.B() returns true, only O() runs and
        // no text is drawn.
        if ((((Number) changed).intValue() & 3) == 2 && composer2.B()) {
            composer2.O();
        } else {
            Q.z3.b(Q.t0_2.A("Se liberarán ", StorageModelsKt.formatBytes(this.sizeBytes), " de forma permanente y no podrán recuperarse."), null, ColorPalette.error, H3.X5_2.b(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131058);
        }
        return Unit.INSTANCE;
    }
}
