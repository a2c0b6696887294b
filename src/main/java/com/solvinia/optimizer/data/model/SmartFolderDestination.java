/*
 * Target folders for sorted files. Each constant pairs a Spanish label with a relative folder path
 * and a color value, and the list of entries is cached once at class load.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SmartFolderDestination {
    DOCUMENTS_RECEIPTS("Documentos y Recibos", "SolviNia_Organizado/Documentos_Recibos", 4282435764L),
    SCREENSHOTS_PAYMENTS("Capturas y Comprobantes", "SolviNia_Organizado/Capturas_Comprobantes", 4286413567L),
    PERSONAL_PHOTOS("Fotos Personales", "SolviNia_Organizado/Fotos_Personales", 4289638066L),
    WORK_STUDY("Estudios y Trabajo", "SolviNia_Organizado/Estudios_Trabajo", 4281389400L),
    MEMES_SOCIAL("Memes y Redes", "SolviNia_Organizado/Memes_Redes", 4290730738L),
    /**
     * Unlike the others, this folder value is not under SolviNia_Organizado.
     */
    CLEANUP_TRASH("Borrosas / Limpiar", "Papelera Segura 15d", 4292434779L);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Stored as a long because every value is larger than Integer.MAX_VALUE (2147483647) and would
     * not fit a signed int. Several values are the same as StorageCategory colors, as with
     * DOCUMENTS_RECEIPTS and PHOTOS.
     */
    private final long colorHex;
    private final String label;
    /**
     * A relative path with forward slashes, and the first five constants share the
     * SolviNia_Organizado parent.
     */
    private final String relativeFolder;

    SmartFolderDestination(String label, String relativeFolder, long colorHex) {
        this.label = label;
        this.relativeFolder = relativeFolder;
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

    public final String getRelativeFolder() {
        return this.relativeFolder;
    }
}
