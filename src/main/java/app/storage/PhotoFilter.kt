package app.storage

/** Photo editor colour filters, with the Spanish label shown on each tile. */
enum class PhotoFilter(val label: String) {
    ORIGINAL("Original"),
    VIVID("Vívido"),
    MONO("B/N"),
    SEPIA("Sepia"),
    WARM("Cálido"),
    COOL("Frío"),
    SHARP("Nítido"),
    SOFT("Suave"),
}
