package app.scan.ui2

/** Filters of the security screen's gallery-access list, in the order its buttons show them. */
enum class GalleryAccessFilter { ALL, ALL_FILES, SIDELOADED, CAMERA_MIC }
