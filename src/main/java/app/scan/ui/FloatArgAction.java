/*
 * Replays ActionButton.fractionButton with a captured IconSlot, a long and a float each time
 * Compose invokes it. The changed mask is derived from mask with its lowest bit set.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;

import app.compose.ComposeUpdater;
import app.ui.IconSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatArgAction implements Function2 {
    public final IconSlot item;
    public final long duration;
    public final float fraction;
    public final int mask;

    public FloatArgAction(IconSlot item, long duration, float diff, int mask) {
        this.item = item;
        this.duration = duration;
        this.fraction = diff;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        // The second argument must be an Integer or the cast above throws; its value is discarded,
        // and only the stored mask matters.
        int internalState = ComposeUpdater.updateChangedFlags(mask | 1);
        IconSlot icon = item;
        long time = duration;
        float part = fraction;
        ActionButton.fractionButton(icon, time, part, composer2, internalState);
        return Unit.INSTANCE;
    }


}
