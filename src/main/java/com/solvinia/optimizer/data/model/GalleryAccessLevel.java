/*
 * Levels of media access, from all files down to selected photos only, each with a Spanish display
 * label.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GalleryAccessLevel {
    ALL_FILES("Todos los archivos"),
    FULL_GALLERY("Galería completa"),
    PARTIAL_PHOTOS("Fotos seleccionadas");

    /**
     * Built once, and getEntries never rebuilds it.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    GalleryAccessLevel(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
