package app.scan.ui2

/** Sections of the cleaner's file lists; [id] labels the trash batch a section sends. */
enum class FileCategory {
    JUNK, LARGE, DUPLICATES, MESSAGING, EMPTY_FOLDERS, APKS, TRASH;

    val id: String get() = name
}
