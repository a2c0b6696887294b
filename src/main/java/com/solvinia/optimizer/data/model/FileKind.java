/*
 * Plain set of file kinds, covering document, archive and media formats plus OTHER, with the list
 * of entries cached at class load.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FileKind {
    PDF,
    WORD,
    EXCEL,
    POWERPOINT,
    CSV,
    TEXT,
    EPUB,
    ZIP,
    APK,
    AUDIO,
    VIDEO,
    IMAGE,
    OTHER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
