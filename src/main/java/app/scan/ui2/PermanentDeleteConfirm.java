/*
 * Composable text for a permanent-delete warning. When invoked with a Composer and a changed
 * Integer, it shows the stored byte count, formatted by StorageModelsKt.formatBytes, inside a
 * fixed Spanish sentence. The text uses the ColorPalette.error() color at 13 sp.
 */
package app.scan.ui2;

import app.util.ColorPalette;
import app.core.ComposeCalls;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;
import com.solvinia.optimizer.data.model.StorageModelsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermanentDeleteConfirm implements Function2 {
    public final long sizeBytes;

    public PermanentDeleteConfirm(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // When the low two bits of changed equal 2 and the composer reports skipping, the text is
        // not drawn again.
        if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            ComposeCalls.Text("Se liberarán " + StorageModelsKt.formatBytes(this.sizeBytes) + " de forma permanente y no podrán recuperarse.", null, ColorPalette.error(), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131058);
        }
        return Unit.INSTANCE;
    }
}
