/*
 * Selectable PDF operations, covering organizing, signing, compressing, numbering, export to
 * images, password and forms; getEntries returns one cached list.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PdfToolMode {
    ORGANIZE,
    SIGN,
    COMPRESS,
    NUMBER,
    TO_IMAGES,
    PASSWORD,
    FORM;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
