/*
 * Kinds of form field: single-line text, multi-line text, checkbox and choice; getEntries returns
 * a list cached at class load.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FormFieldType {
    TEXT,
    MULTILINE,
    CHECK,
    CHOICE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
