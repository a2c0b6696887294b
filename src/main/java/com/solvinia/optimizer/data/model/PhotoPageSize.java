/*
 * Two page-size options, a fixed A4 sheet or FIT, whose label says the page takes the size of the
 * photo. Labels are Spanish display text, and the list of entries is cached.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PhotoPageSize {
    A4("Hoja A4"),
    FIT("Tamaño de la foto");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    PhotoPageSize(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
