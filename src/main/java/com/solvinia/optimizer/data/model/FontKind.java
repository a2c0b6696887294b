/*
 * Three font families, sans-serif, serif and monospace, with a list of entries built once from
 * values().
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FontKind {
    SANS,
    SERIF,
    MONO;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
