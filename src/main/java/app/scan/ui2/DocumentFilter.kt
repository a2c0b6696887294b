package app.scan.ui2

/** Sub-filter of the documents group; the filter tabs read the entries in this order. */
enum class DocumentFilter { ALL, PDF, WORD, SPREADSHEET, OTHER }
