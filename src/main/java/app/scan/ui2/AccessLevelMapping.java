/*
 * Builds, once at class load, tables that turn an enum constant's ordinal into a case number
 * counted from 1, so a switch can branch on table[constant.ordinal()]; only the GalleryAccessLevel
 * table is published.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.GalleryAccessLevel;

/**
 * Ordinal lookup tables for switches over {@link FilterMode} and {@link GalleryAccessLevel}; the
 * public table ends up holding the {@link GalleryAccessLevel} mapping.
 */
public abstract class AccessLevelMapping {
    public static final int[] $SwitchMap$app$scan$ui2$FilterMode;

    static {
        int[] filterModeOrdinals = new int[FilterMode.values().length];
        try {
            filterModeOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FilterMode mode = FilterMode.ALL;
            filterModeOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FilterMode mode = FilterMode.ALL;
            filterModeOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FilterMode mode = FilterMode.ALL;
            filterModeOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        // Sized from values() so every ordinal has a slot; a constant that is not listed keeps 0,
        // which matches no case.
        int[] accessLevelOrdinals = new int[GalleryAccessLevel.values().length];
        try {
            // Each entry has its own try, so a NoSuchFieldError for a constant missing at run time
            // leaves only that slot at 0 instead of failing class loading.
            accessLevelOrdinals[GalleryAccessLevel.ALL_FILES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            accessLevelOrdinals[GalleryAccessLevel.FULL_GALLERY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            accessLevelOrdinals[GalleryAccessLevel.PARTIAL_PHOTOS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$scan$ui2$FilterMode = accessLevelOrdinals;
    }
}
