package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import app.util.ColorPalette;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Labels of the open and move-to-trash menu entries of an explorer item.
 */
public final class ExplorerItemLabelContent implements Function2 {

    public final int mode;
    public final ExplorerItem item;

    public ExplorerItemLabelContent(final ExplorerItem item, final int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                final Composer composer1 = ((Composer) p1);
                // Emission is skipped when the low two flag bits equal 2 and the composer allows
                // skipping; the previously composed label stays.
                if (((((Number) p2).intValue()) & 3) == 2 && composer1.getSkipping()) {
                    composer1.skipToGroupEnd();
                } else {
                    // Directories and files get different labels. The last argument, 131070, is
                    // 0x1FFFE: only bit 0 is clear, so only the text is passed and everything else
                    // uses defaults.
                    TextKt.Text(this.item.isDirectory() ? "Abrir carpeta" : "Abrir con otra app", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer1, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = ((Composer) p1);
                if (((((Number) p2).intValue()) & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // 131066 is 0x1FFFA: bits 0 and 2 are clear, so the text and the color are
                    // passed.
                    TextKt.Text(this.item.isDirectory() ? "Carpeta a Papelera" : "Enviar a Papelera", null, ColorPalette.unspecifiedColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131066);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
