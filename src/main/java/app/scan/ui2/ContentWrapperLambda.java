package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes ToolbarAction with the captured arguments, in ToolbarAction's parameter order.
 */
public final class ContentWrapperLambda implements Function2 {
    public final s0.d_2 modifier;
    public final String title;
    public final Function0 onClick;
    public final f0.q_2 shape;
    public final long color;
    public final int flags;
    public final int changed;

    public ContentWrapperLambda(s0.d_2 iconSlot, String str, Function0 clickAction, f0.q_2 modifier, long j, int i, int i2) {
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
        T.p_2 composer = (T.p_2) obj;
        // The shape field fills the fourth argument. Bit 1 is always set in flags before T.d_2.e0.
        PhotoGalleryComponents.ToolbarAction(this.modifier, this.title, this.onClick, this.shape, this.color, composer, T.d_2.e0(this.flags | 1), this.changed);
        return Unit.INSTANCE;
    }
}
