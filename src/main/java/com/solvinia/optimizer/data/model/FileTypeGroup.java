/*
 * Named file groups, each pairing a Spanish label with a subtitle that names typical formats or,
 * for DOWNLOADS, the Download folder.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FileTypeGroup {
    DOCUMENTS("Documentos", "PDF, DOC, XLS, PPT"),
    IMAGES("Imágenes", "Fotos y capturas"),
    VIDEOS("Videos", "MP4, MKV y cámara"),
    MUSIC("Música", "MP3, M4A y audios"),
    DOWNLOADS("Descargas", "Carpeta Download"),
    APKS("Instaladores", "Archivos .apk");

    /**
     * Computed from values() during static initialization and handed out as it is by getEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String subtitle;

    FileTypeGroup(String label, String subtitle) {
        this.label = label;
        this.subtitle = subtitle;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
