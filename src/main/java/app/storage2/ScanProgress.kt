package app.storage2

/** The four tabs of the bottom bar; [label] is the text each tab shows. */
enum class ScanProgress(val label: String) {
    DASHBOARD("Inicio"),
    FOLDERS("Carpetas"),
    SCANNER("Escáner"),
    CONNECT("PC / Pro")
}

typealias AppTab = ScanProgress
typealias StorageTab = ScanProgress
typealias SolviNiaTab = ScanProgress
