package app.scan.ui2;

import app.util.ColorPalette;
import app.core.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the icon slot. The variant is fixed by the switching value given at construction.
 */
public final class ContentLambda implements Function2 {
    public final int switching;
    public final androidx.compose.ui.graphics.vector.ImageVector modifier;

    public ContentLambda(androidx.compose.ui.graphics.vector.ImageVector iconSlot, int i) {
        this.switching = i;
        this.modifier = iconSlot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.switching) {
            case 0:
                // Draws only when the low two bits of the flag are not 2 or composer.getSkipping() is false.
                // Otherwise it calls composer.skipToGroupEnd().
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    ComposeCalls.Icon(this.modifier, null, null, 0L, composer, 48, 12);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // Variant 0 passes no modifier and color 0L. Every other variant passes
                    // ColorPalette.defaultColor and a modified androidx.compose.ui.Modifier.Companion.
                    long color = ColorPalette.defaultColor();
                    androidx.compose.ui.Modifier modifier = ComposeCalls.size(androidx.compose.ui.Modifier.Companion, 17);
                    ComposeCalls.Icon(this.modifier, null, modifier, color, composer, 432, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
