/*
 * Filter modes for scanned images, each with a Spanish label: a "magic" document filter,
 * black-and-white text, grayscale, or the unchanged original.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScanFilterMode {
    MAGIC_DOCUMENT("Mágico"),
    BLACK_WHITE("B/N Texto"),
    GRAYSCALE("Grises"),
    ORIGINAL("Original");

    /**
     * Cached once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ScanFilterMode(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
