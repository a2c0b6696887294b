/*
 * Holds every argument of FileScreenKt.SelectionActionBar and repeats the call when invoked with a
 * Composer and an Integer, which is only cast. changedMask gets bit 0 set before
 * updateChangedFlags, while defaultsMask is passed on unchanged.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;

public final class ListRowLambda implements Function2 {
    public final boolean flagA;
    public final boolean flagB;
    public final int changedMask;
    public final int defaultsMask;
    public final long totalSize;
    public final List items;
    public final Function0 onClear;
    public final Modifier modifier;
    public final Function0 onAction;
    public final int count;

    public ListRowLambda(int i, long j, List list, Function0 clickAction, Modifier modifier, boolean flagA, boolean flagB, Function0 clickAction2, int i2, int i3) {
        this.count = i;
        this.totalSize = j;
        this.items = list;
        this.onClear = clickAction;
        this.modifier = modifier;
        this.flagA = flagA;
        this.flagB = flagB;
        this.onAction = clickAction2;
        this.changedMask = i2;
        this.defaultsMask = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Arguments must stay in step with SelectionActionBar's parameter order. The fields are
        // passed in constructor order, and a mask of 4 reaches updateChangedFlags as 5.
        FileScreenKt.SelectionActionBar(this.count, this.totalSize, this.items, this.onClear, this.modifier, this.flagA, this.flagB, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1), this.defaultsMask);
        return Unit.INSTANCE;
    }
}
