/*
 * Tools of a scan editor, namely view, crop, pen and text, each with a short Spanish label; the
 * list of entries is built once and reused.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ScanEditorTool {
    VIEW("Vista"),
    CROP("Recortar"),
    PEN("Lapicero"),
    TEXT("Escribir");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ScanEditorTool(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
