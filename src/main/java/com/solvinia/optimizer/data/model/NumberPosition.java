/*
 * Where a page number goes, whether bottom center, bottom right or top right, each with a Spanish
 * display label.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum NumberPosition {
    BOTTOM_CENTER("Abajo centro"),
    BOTTOM_RIGHT("Abajo derecha"),
    TOP_RIGHT("Arriba derecha");

    /**
     * Cached once from values() for getEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    NumberPosition(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
