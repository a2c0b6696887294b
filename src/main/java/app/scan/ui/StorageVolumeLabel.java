/*
 * Draws one piece of a storage volume entry, chosen by kind. Kind 1 shows the label followed by
 * the formatted free bytes and the word libre. Kind 0 shows the label alone. Both texts are set at
 * 11 sp. Any other kind shows a size-15 icon chosen by whether the volume is removable.
 */
package app.scan.ui;

import app.core.ComposeCalls;

import androidx.compose.ui.unit.TextUnitKt;

import com.solvinia.optimizer.data.model.StorageModelsKt;
import com.solvinia.optimizer.data.model.StorageVolumeInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.icons.InternalStorageIcons;
import app.icons.RemovableStorageIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StorageVolumeLabel implements Function2 {
    public final int kind;
    public final StorageVolumeInfo volume;

    public StorageVolumeLabel(StorageVolumeInfo volume, int kind) {
        this.kind = kind;
        this.volume = volume;
    }

    @Override
    public final Object invoke(Object composer, Object x) {
        Composer composer2 = (Composer)composer;
        // The mask is read through Number, so any boxed numeric type is accepted, but null throws.
        int i = ((Number)x).intValue();
        switch (kind) {
            case 1: {
                // When the two lowest mask bits equal 2 and the composer can skip, nothing is
                // drawn; a mask of 6 (6 & 3 = 2) skips, while a mask of 3 draws.
                if (((i & 3) == 2) && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // For a label "SD", the text reads "SD (" followed by formatBytes of the free
                    // bytes and then " libre)".
                    ComposeCalls.Text(volume.getLabel() + " (" + StorageModelsKt.formatBytes(volume.getFreeBytes()) + " libre)", null, 0L, TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131062);
                }

                break;
            } case 0: {
                if (((i & 3) == 2) && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ComposeCalls.Text(volume.getLabel(), null, 0L, TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131062);
                }

                break;
            } default:
                if (((i & 3) == 2) && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ComposeCalls.Icon(volume.isRemovable() ? RemovableStorageIcons.icon() : InternalStorageIcons.icon(), null, ComposeCalls.size(Modifier.Companion, 15), 0L, composer2, 432, 8);
                }

                break;
        }
        return Unit.INSTANCE;
    }
}
