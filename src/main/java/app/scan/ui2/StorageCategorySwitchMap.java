/*
 * Builds a table when the class loads. The table is indexed by StorageCategory ordinal and gives
 * each of the eight listed categories a case number from 1 to 8, for use in switch statements over
 * that enum.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.StorageCategory;

public abstract class StorageCategorySwitchMap {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$StorageCategory;

    static {
        // The table is sized from values().length, so a constant that is not listed keeps 0, which
        // matches none of these case numbers.
        int[] iArr = new int[StorageCategory.values().length];
        // Catching NoSuchFieldError lets initialization finish if a listed constant is missing at
        // run time, leaving that slot at 0.
        try {
            iArr[StorageCategory.PHOTOS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[StorageCategory.VIDEOS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[StorageCategory.MESSAGING.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[StorageCategory.APPS.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[StorageCategory.DOCUMENTS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[StorageCategory.AUDIO.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[StorageCategory.CACHE_JUNK.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[StorageCategory.OTHER.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$solvinia$optimizer$data$model$StorageCategory = iArr;
    }
}
