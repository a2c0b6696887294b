package app.scan.ui2

/** The gallery's views: albums by folder, the timeline by month, and the favourites. */
enum class MediaTab(val label: String) {
    ALBUMS("Álbumes"),
    TIMELINE("Cronología"),
    FAVORITES("Favoritos"),
}
