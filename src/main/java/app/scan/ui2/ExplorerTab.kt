package app.scan.ui2

/** Tabs of the folders screen, in the order of the list content's branches (by ordinal). */
enum class ExplorerTab { TYPES_RECENT, EXPLORER, AUTO_CLASSIFY, FOLDERS, CUSTOM_RULES }
