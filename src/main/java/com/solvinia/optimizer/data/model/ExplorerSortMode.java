/*
 * Sort orders for the explorer, by name, by largest size first or by most recent, each with its
 * Spanish label.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ExplorerSortMode {
    NAME("Nombre A-Z"),
    SIZE_DESC("Más pesado"),
    RECENT("Más reciente");

    /**
     * One shared list taken from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ExplorerSortMode(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
