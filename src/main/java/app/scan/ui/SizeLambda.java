/*
 * Holds the arguments of FileScreenKt.FileListScrollbar and repeats that call when invoked with a
 * p_2 and an Integer that is only cast. changedMask gets bit 0 set and passes through
 * d_2.updateChangedFlags, while defaultsMask is forwarded unchanged.
 */
package app.scan.ui;

import A.K_2;

import k5.Function1;
import k5.Function2;

import T.d_2;
import T.p_2;

import V4.Unit;

public final class SizeLambda implements Function2 {
    public final int defaultsMask;
    public final K_2 state;
    public final float thumbMax;
    public final Function1 onScroll;
    public final boolean isVertical;
    public final float thumbMin;
    public final int changedMask;
    public final int itemCount;
    public final int kind;

    public SizeLambda(K_2 listState, int i, float f, float f2, boolean isVertical, Function1 function1, int i2, int i3, int i4) {
        // kind comes from the last constructor argument. Both branches make the same call with the
        // same fields, so its value does not change what runs.
        this.kind = i4;
        this.state = listState;
        this.itemCount = i;
        // thumbMin and thumbMax are forwarded in that order as the third and fourth arguments.
        this.thumbMin = f;
        this.thumbMax = f2;
        this.isVertical = isVertical;
        this.onScroll = function1;
        this.changedMask = i2;
        this.defaultsMask = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Integer) obj2).getClass();
                FileScreenKt.FileListScrollbar(this.state, this.itemCount, this.thumbMin, this.thumbMax, this.isVertical, this.onScroll, composer, d_2.updateChangedFlags(this.changedMask | 1), this.defaultsMask);
                return Unit.INSTANCE;
            default:
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).getClass();
                FileScreenKt.FileListScrollbar(this.state, this.itemCount, this.thumbMin, this.thumbMax, this.isVertical, this.onScroll, composer2, d_2.updateChangedFlags(this.changedMask | 1), this.defaultsMask);
                return Unit.INSTANCE;
        }
    }
}
