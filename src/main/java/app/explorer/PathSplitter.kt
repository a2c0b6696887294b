/*
 * Splits a path string into a root File and one File per remaining name. It recognises a leading
 * separator, a double-separator server/share prefix and a drive prefix ending in ':'. Relative
 * paths get an empty root.
 */
package app.explorer

import java.io.File

fun splitPath(file: File): Pair<File, List<File>> {
    val absolutePath = file.path
    val separatorChar = File.separatorChar
    val firstIndex = absolutePath.indexOf(separatorChar, 0)
    val rootLength = when {
        firstIndex == 0 -> {
            val hasSlash = absolutePath.length > 1 && absolutePath[1] == separatorChar
            if (hasSlash) {
                // Example: '//srv/share/a' finds the separator after srv and then the one after
                // share, giving root '//srv/share/' and components [a].
                val slashIndex = absolutePath.indexOf(separatorChar, 2)
                if (slashIndex >= 0) {
                    val nextSlashIndex = absolutePath.indexOf(separatorChar, slashIndex + 1)
                    if (nextSlashIndex >= 0) nextSlashIndex + 1 else absolutePath.length
                } else 1
            } else 1
        }
        // With '/' as separator, 'C:/x' gives root 'C:/' and components [x]; a bare 'C:' falls to
        // the next case and becomes a whole-string root.
        firstIndex > 0 && absolutePath[firstIndex - 1] == ':' -> firstIndex + 1
        firstIndex == -1 && absolutePath.isNotEmpty() && absolutePath[absolutePath.lastIndex]
            .equals(':', ignoreCase = false) -> absolutePath.length
        else -> 0
    }
    val root = File(absolutePath.substring(0, rootLength))
    val components = absolutePath.substring(rootLength).let {
        if (it.isEmpty()) emptyList() else it.split(separatorChar).map { s -> File(s) }
    }
    return root to components
}
