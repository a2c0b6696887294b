/*
 * Holds the arguments for one PhotoGalleryComponents.ToolbarAction call and replays them each time
 * the composer invokes it, ignoring the second argument. The stored icon, title, click callback,
 * Modifier and color pass through unchanged.
 */
package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda implements Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector modifier;
    public final String title;
    public final Function0 onClick;
    public final androidx.compose.ui.Modifier shape;
    public final long color;
    public final int flags;
    public final int changed;

    public ContentWrapperLambda(androidx.compose.ui.graphics.vector.ImageVector iconSlot, String str, Function0 clickAction, androidx.compose.ui.Modifier modifier, long j, int i, int i2) {
        this.modifier = iconSlot;
        this.title = str;
        this.onClick = clickAction;
        this.shape = modifier;
        this.color = j;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The lowest bit of flags is set before RecomposeScopeImplKt.updateChangedFlags adjusts
        // it, while changed is handed on as stored; obj must be a Composer or the cast fails.
        PhotoGalleryComponents.ToolbarAction(this.modifier, this.title, this.onClick, this.shape, this.color, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changed);
        return Unit.INSTANCE;
    }
}
