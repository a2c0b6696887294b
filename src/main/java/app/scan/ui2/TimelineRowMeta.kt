package app.scan.ui2

/** Metadatos de cada fila del timeline: índice del ítem, etiqueta y año. */
data class TimelineRowMeta(val itemIndex: Int, val label: String, val year: Int)
