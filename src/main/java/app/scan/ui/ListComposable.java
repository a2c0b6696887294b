/*
 * Captures the arguments of a list composable so it can be called again as a two-argument
 * function. invoke casts the first argument to T.p_2, does only a class check on the second, and
 * forwards items, index, onClick, modifier and both flag ints to ListContentKt.content.
 */
package app.scan.ui;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final int changed;
    public final int changed2;
    public final int index;
    public final List items;
    public final Modifier modifier;
    public final Function1 onClick;

    public ListComposable(List list, int i, Function1 function1, Modifier modifier, int i2, int i3) {
        this.items = list;
        this.index = i;
        this.onClick = function1;
        this.modifier = modifier;
        this.changed = i2;
        this.changed2 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        T.p_2 composer = (T.p_2) obj;
        ((Integer) obj2).getClass();
        // changed is ORed with 1 before T.d_2.e0, so its low bit is always set; for example, 6
        // becomes 7. changed2 is passed through unchanged.
        int iUpdateChangedFlags = T.d_2.e0(this.changed | 1);
        ListContentKt.content(this.items, this.index, this.onClick, this.modifier, composer, iUpdateChangedFlags, this.changed2);
        return Unit.INSTANCE;
    }
}
