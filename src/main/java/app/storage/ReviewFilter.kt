package app.storage

/**
 * Swipe review decks, in the order PhotoUtils.filterReviewFiles switches on: photos,
 * screenshots, videos, documents, and every file with a known date (oldest first).
 */
enum class ReviewFilter(val label: String) {
    PHOTOS("Fotos"),
    SCREENSHOTS("Capturas"),
    VIDEOS("Videos"),
    DOCUMENTS("Documentos"),
    DATED("Antiguos"),
}
