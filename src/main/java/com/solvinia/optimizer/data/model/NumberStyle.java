/*
 * Page-number formats whose labels are themselves samples, showing page 1 of 8 as "1", as "1 / 8"
 * or as "Página 1 de 8".
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum NumberStyle {
    PLAIN("1"),
    OF_TOTAL("1 / 8"),
    PAGE_OF("Página 1 de 8");

    /**
     * Built once at class load.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    NumberStyle(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
