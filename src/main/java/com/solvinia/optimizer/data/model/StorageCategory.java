/*
 * Storage categories, each with a Spanish label and a color value; the list of entries is built
 * once and shared.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum StorageCategory {
    PHOTOS("Fotos", 4282435764L),
    VIDEOS("Videos", 4286413567L),
    MESSAGING("WhatsApp / Telegram", 4281389400L),
    APPS("Apps y APKs", 4294942474L),
    DOCUMENTS("Documentos", 4294919482L),
    AUDIO("Audio", 4294915935L),
    CACHE_JUNK("Basura y Caché", 4294956554L),
    OTHER("Otros", 4287532691L);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Stored as a long because each value is larger than Integer.MAX_VALUE. VIDEOS and MESSAGING
     * reuse the values of SCREENSHOTS_PAYMENTS and WORK_STUDY in SmartFolderDestination.
     */
    private final long colorHex;
    private final String label;

    StorageCategory(String label, long colorHex) {
        this.label = label;
        this.colorHex = colorHex;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final long getColorHex() {
        return this.colorHex;
    }

    public final String getLabel() {
        return this.label;
    }
}
