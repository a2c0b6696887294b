package app.scan.ui2

/** Order of the gallery's photos ("Ordenar: …"). */
enum class SortOrder(val label: String) {
    NEWEST("Más reciente"),
    OLDEST("Más antiguo"),
    LARGEST("Más pesado"),
}
