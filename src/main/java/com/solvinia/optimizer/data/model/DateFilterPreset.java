/*
 * Preset choices for filtering by date, each carrying a Spanish display label; the list of entries
 * is built once and shared.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DateFilterPreset {
    ALL("Todas"),
    TODAY("Hoy"),
    LAST_7_DAYS("7 días"),
    LAST_30_DAYS("30 días"),
    THIS_YEAR("Este año"),
    YEAR_MONTH("Año / Mes"),
    CUSTOM_RANGE("Rango");

    /**
     * Created during class initialization from values(), so every getEntries call returns this
     * same object.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    DateFilterPreset(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
