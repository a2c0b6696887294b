package compression

/** Niveles que ofrece el diálogo de compresión, en este orden. */
enum class CompressionPreset(val label: String, val description: String) {
    LIGHT("Ligera", "Casi sin pérdida visible; ahorra menos espacio."),
    BALANCED("Equilibrada", "Buena calidad para leer y compartir."),
    STRONG("Máxima", "El archivo más pequeño; las imágenes pierden detalle."),
}
