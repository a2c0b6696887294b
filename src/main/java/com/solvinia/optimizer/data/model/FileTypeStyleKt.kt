/*
 * Maps a file name, and optionally a MIME type, to a FileTypeStyle for display. The extension is
 * looked up in a fixed table first; MIME prefixes are tried only when that lookup misses, and
 * anything left gets a newly built OTHER style.
 */
@file:JvmName("FileTypeStyleKt")

package com.solvinia.optimizer.data.model

import java.util.Locale

private const val GenericColor = 0xFF8E8E93L

private val Pdf = FileTypeStyle(FileKind.PDF, "PDF", 0xFFFF453A)
private val Word = FileTypeStyle(FileKind.WORD, "W", 0xFF3A8DFF)
private val Excel = FileTypeStyle(FileKind.EXCEL, "X", 0xFF30D158)
private val PowerPoint = FileTypeStyle(FileKind.POWERPOINT, "P", 0xFFFF7A45)
private val Csv = FileTypeStyle(FileKind.CSV, "CSV", 0xFF4CD9A0)
private val PlainText = FileTypeStyle(FileKind.TEXT, "TXT", 0xFFAEAEB2)
private val Epub = FileTypeStyle(FileKind.EPUB, "EPB", 0xFFB5E655)
private val Zip = FileTypeStyle(FileKind.ZIP, "ZIP", 0xFFFFD60A)
/**
 * RAR and 7Z share the ZIP kind but keep their own label and colour.
 */
private val Rar = FileTypeStyle(FileKind.ZIP, "RAR", 0xFFBF7AF0)
private val SevenZip = FileTypeStyle(FileKind.ZIP, "7Z", 0xFF98989D)
private val Apk = FileTypeStyle(FileKind.APK, "APK", 0xFF3DDC84)
private val Audio = FileTypeStyle(FileKind.AUDIO, "", 0xFFFF375F)
private val Video = FileTypeStyle(FileKind.VIDEO, "", 0xFF7D7AFF)
private val Image = FileTypeStyle(FileKind.IMAGE, "", 0xFF40C8B4)
/**
 * Keys are lowercase and have no dot, matching the extension that fileTypeStyle derives.
 */
private val ByExtension: Map<String, FileTypeStyle> =
    buildMap {
        fun add(style: FileTypeStyle, vararg exts: String) {
            exts.forEach { put(it, style) }
        }
        add(Pdf, "pdf")
        add(Word, "doc", "docx", "odt", "rtf")
        add(Excel, "xls", "xlsx", "xlsm", "ods")
        add(PowerPoint, "ppt", "pptx", "odp")
        add(Csv, "csv", "tsv")
        add(PlainText, "txt", "log", "md")
        add(Epub, "epub")
        add(Zip, "zip")
        add(Rar, "rar")
        add(SevenZip, "7z")
        add(Apk, "apk", "xapk", "apks")
        add(Audio, "mp3", "m4a", "aac", "wav", "ogg", "opus", "flac", "amr")
        add(Video, "mp4", "mkv", "mov", "avi", "webm", "3gp")
        add(Image, "jpg", "jpeg", "png", "webp", "gif", "heic", "bmp")
    }

/** Resolves the display style for a file by extension, falling back to MIME type then generic. */
fun fileTypeStyle(name: String, mimeType: String = ""): FileTypeStyle {
    // Only a dot after the first character counts: "Report.PDF" gives "pdf", while ".nomedia" and
    // "README" give an empty extension.
    val ext = name.lastIndexOf('.').takeIf { it > 0 }?.let { name.substring(it + 1).lowercase(Locale.US) }.orEmpty()
    ByExtension[ext]?.let { return it }
    val mime = mimeType.lowercase(Locale.US)
    // For unknown extensions the MIME type decides; the OTHER label is the uppercased extension
    // only when it has one to four characters, so "data.json" gives "JSON" and "x.sqlite3" gives
    // none.
    return when {
        mime == "application/pdf" -> Pdf
        mime.startsWith("audio/") -> Audio
        mime.startsWith("video/") -> Video
        mime.startsWith("image/") -> Image
        else -> FileTypeStyle(FileKind.OTHER, ext.takeIf { it.length in 1..4 }?.uppercase(Locale.US).orEmpty(), GenericColor)
    }
}
