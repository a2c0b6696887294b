/*
 * Stores the arguments for one of two composables and replays them when the composer invokes it.
 * Variant 0 calls PhotoGalleryComponents.SmallActionButton and variant 1 calls
 * ShieldComposablesKt.PdfMenuItem. The constructor used fixes the variant, and the two
 * constructors differ only in whether the String or the ImageVector comes first.
 */
package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GridContentLambda implements Function2 {
    public final int switching;
    public final String title;
    public final androidx.compose.ui.graphics.vector.ImageVector modifier;
    public final long color;
    public final Function0 onClick;
    public final int flags;
    public final int changed;

    /**
     * A String first selects variant 1, whose PdfMenuItem call also takes title before the icon
     * and color before onClick.
     */
    public GridContentLambda(String str, androidx.compose.ui.graphics.vector.ImageVector iconSlot, long j, Function0 clickAction, int i, int i2) {
        this.switching = 1;
        this.title = str;
        this.modifier = iconSlot;
        this.color = j;
        this.onClick = clickAction;
        this.flags = i;
        this.changed = i2;
    }

    /**
     * An ImageVector first selects variant 0, whose SmallActionButton call keeps the icon, title,
     * onClick, color order.
     */
    public GridContentLambda(androidx.compose.ui.graphics.vector.ImageVector iconSlot, String str, Function0 clickAction, long j, int i, int i2) {
        this.switching = 0;
        this.modifier = iconSlot;
        this.title = str;
        this.onClick = clickAction;
        this.color = j;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (this.switching) {
            case 0:
                // Variant 0 draws SmallActionButton and any other variant draws PdfMenuItem.
                // Both always set bit 1 of flags before updateChangedFlags.
                PhotoGalleryComponents.SmallActionButton(this.modifier, this.title, this.onClick, this.color, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
            // The constructors set switching only to 0 or 1, so this branch serves variant 1.
            default:
                ShieldComposablesKt.PdfMenuItem(this.title, this.modifier, this.color, this.onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changed);
                return Unit.INSTANCE;
        }
    }
}
