/*
 * Holds three composable bodies in one class, chosen by kind: an icon with a fixed content
 * description, a 17-unit icon whose tint avoids the palette base color, and a permanent-deletion
 * warning text. The long value is a color for kinds 0 and 1 and a byte count for the warning.
 * Target holds the ImageVector, or for the warning the SolviNiaUiState. Every body returns Unit
 * after either drawing or skipping its group.
 */
package app.scan.ui;

import app.storage2.SolviNiaUiState;

import app.util.ColorPalette;

import com.solvinia.optimizer.data.model.StorageModelsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.TextUnitKt;
import app.core.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogLambda implements Function2 {

    public final int kind;

    public final long value;

    public final Object target;

    /**
     * This constructor always builds kind 1, the tinted 17-unit icon. Kind 0 and the warning text
     * can only be built through the three-argument constructor.
     */
    public ConfirmDialogLambda(long value, ImageVector icon) {
        this.kind = 1;
        this.value = value;
        this.target = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Drawing is replaced by skipToGroupEnd() only when the low two bits equal 2 and
                // getSkipping() is true. For example, 6 & 3 = 2.
                int state = ((Number) obj2).intValue() & 3;
                if (state != 2 || !composer.getSkipping()) {
                    // Kind 0 passes the fixed description "Acción" with no modifier and uses value
                    // unchanged as the tint.
                    ComposeCalls.Icon((ImageVector) this.target, "Acci\u00f3n", null, this.value, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int state2 = ((Number) obj2).intValue() & 3;
                if (state2 != 2 || !composer2.getSkipping()) {
                    long base = ColorPalette.baseColor();
                    long tint = this.value;
                    // When the tint equals against ColorPalette.baseColor,
                    // ColorPalette.contrastColor is drawn instead.
                    if (tint == base) {
                        tint = ColorPalette.contrastColor();
                    }
                    // The size goes on through ComposeCalls.size on an empty Modifier, and the
                    // tint is the color that may have been swapped above.
                    ComposeCalls.Icon((ImageVector) this.target, null, ComposeCalls.size(Modifier.Companion, 17), tint, composer2, 432, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                // Here the whole int is kept and the mask is applied inside the condition, which
                // gives the same test as the other kinds.
                int state3 = ((Number) obj2).intValue();
                if ((state3 & 3) != 2 || !composer3.getSkipping()) {
                    long fontSize = TextUnitKt.getSp(13);
                    // The file count comes from the state's trash entries, not from value. Value
                    // is only passed to formatBytes, so three entries and value 2048 produce "...3
                    // archivo(s) (" followed by the formatted size and the closing sentence.
                    StringBuilder message = new StringBuilder("Se eliminar\u00e1n de forma permanente ");
                    SolviNiaUiState uiState = (SolviNiaUiState) this.target;
                    message.append(uiState.getTrashEntries().size());
                    message.append(" archivo(s) (");
                    message.append(StorageModelsKt.formatBytes(this.value));
                    message.append("). Esta acci\u00f3n no se puede deshacer.");
                    ComposeCalls.Text(message.toString(), null, ColorPalette.bodyTextColor(), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131058);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Any kind other than 0 or 1 shows the deletion warning, and target must then be a
     * SolviNiaUiState or the cast throws ClassCastException.
     */
    public ConfirmDialogLambda(int kind, long value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }
}
